/*
 * Enumerates three ordered sizes, Compact to Expanded, with entries cached once from values().
 */
package com.syvetec.qookix.compose.shell;

import H4.a_2;
import H4.b_2;

public enum WindowSize {
    Compact,
    Medium,
    Expanded;

    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
