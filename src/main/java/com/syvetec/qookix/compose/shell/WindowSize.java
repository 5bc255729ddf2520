/*
 * Enumerates three ordered sizes, Compact to Expanded, with entries cached once from values().
 */
package com.syvetec.qookix.compose.shell;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WindowSize {
    Compact,
    Medium,
    Expanded;

    private static final EnumEntries<WindowSize> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WindowSize> getEntries() {
        return $ENTRIES;
    }
}
