/*
 * Enumerates three server cores, Paper, Vanilla and Fabric, and gives each one a lowercase string
 * ID, a label resource and a hint resource. getEntries lists them in that order.
 */
package com.syvetec.qookix.compose.pages;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.syvetec.qookix.R;

public enum ServerCore {
    Paper("paper", R.string.server_core_paper, R.string.server_core_paper_hint),
    Vanilla("vanilla", R.string.server_core_vanilla, R.string.server_core_vanilla_hint),
    Fabric("fabric", R.string.server_core_fabric, R.string.server_core_fabric_hint);

    private static final EnumEntries<ServerCore> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Holds a lowercase key like "paper"; the keys "vanilla" and "fabric" are the same strings
     * used by the Loader enum's constants.
     */
    private final String id;
    private final int labelRes;
    private final int hintRes;

    ServerCore(String id, int labelRes, int hintRes) {
        this.id = id;
        this.labelRes = labelRes;
        this.hintRes = hintRes;
    }

    public static EnumEntries<ServerCore> getEntries() {
        return $ENTRIES;
    }

    public final String getId() {
        return id;
    }

    public final int getLabelRes() {
        return labelRes;
    }

    public final int getHintRes() {
        return hintRes;
    }
}
