/*
 * Offers two modes, Auto and Custom, each pairing a string key ("auto" or "custom") with a label
 * string resource id, read through getId and getLabelRes.
 */
package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.syvetec.qookix.R;

public enum MemoryMode {
    Auto("auto", R.string.settings_game_memory_mode_auto),
    Custom("custom", R.string.settings_game_memory_mode_custom);

    /**
     * Shared list in declaration order, so Auto is always the first entry.
     */
    private static final EnumEntries<MemoryMode> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String id;
    private final int labelRes;

    MemoryMode(String id, int labelRes) {
        this.id = id;
        this.labelRes = labelRes;
    }

    public static EnumEntries<MemoryMode> getEntries() {
        return ENTRIES;
    }

    public final String getId() {
        return this.id;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
