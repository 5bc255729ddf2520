/*
 * Enumerates three memory modes and gives each one a string ID equal to its lowercased constant
 * name, a label resource and a hint resource. getEntries returns Global, Auto and Custom in that
 * order.
 */
package com.syvetec.qookix.compose.pages;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.syvetec.qookix.R;

public enum MemoryMode2 {
    Global("global", R.string.memory_mode_global, R.string.memory_mode_global_hint),
    Auto("auto", R.string.memory_mode_auto, R.string.memory_mode_auto_hint),
    Custom("custom", R.string.memory_mode_custom, R.string.memory_mode_custom_hint);

    private static final EnumEntries<MemoryMode2> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String id;
    private final int labelRes;
    /**
     * Holds a string resource for explanatory hint text, kept separate from the short label in
     * labelRes.
     */
    private final int hintRes;

    MemoryMode2(String id, int labelRes, int hintRes) {
        this.id = id;
        this.labelRes = labelRes;
        this.hintRes = hintRes;
    }

    public static EnumEntries<MemoryMode2> getEntries() {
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
