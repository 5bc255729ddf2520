/*
 * Enumerates five loaders, from Vanilla to NeoForge, and pairs each one with a lowercase string ID
 * and a label string resource. getEntries returns a cached list in that order.
 */
package com.syvetec.qookix.compose.pages;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.syvetec.qookix.R;

public enum Loader {
    Vanilla("vanilla", R.string.loader_vanilla),
    Fabric("fabric", R.string.loader_fabric),
    Quilt("quilt", R.string.loader_quilt),
    Forge("forge", R.string.loader_forge),
    NeoForge("neoforge", R.string.loader_neoforge);

    private static final EnumEntries<Loader> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Holds a lowercase key such as "neoforge", which has no capitals, unlike the constant name.
     */
    private final String id;
    private final int labelRes;

    Loader(String id, int labelRes) {
        this.id = id;
        this.labelRes = labelRes;
    }

    public static EnumEntries<Loader> getEntries() {
        return $ENTRIES;
    }

    public final String getId() {
        return id;
    }

    public final int getLabelRes() {
        return labelRes;
    }
}
