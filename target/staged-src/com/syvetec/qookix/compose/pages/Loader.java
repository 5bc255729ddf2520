package com.syvetec.qookix.compose.pages;

import H4.a_2;
import H4.b_2;

import com.syvetec.qookix.R;

/**
 * Each id is the lowercase loader name. Renaming a constant keeps its id, while editing an id
 * changes what getId returns.
 */
public enum Loader {
    Vanilla("vanilla", R.string.loader_vanilla),
    Fabric("fabric", R.string.loader_fabric),
    Quilt("quilt", R.string.loader_quilt),
    Forge("forge", R.string.loader_forge),
    NeoForge("neoforge", R.string.loader_neoforge);

    private static final a_2 $ENTRIES = b_2.a(values());
    private final String id;
    private final int labelRes;

    Loader(String id, int labelRes) {
        this.id = id;
        this.labelRes = labelRes;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getId() {
        return id;
    }

    public final int getLabelRes() {
        return labelRes;
    }
}
