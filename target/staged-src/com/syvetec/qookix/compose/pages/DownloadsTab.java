package com.syvetec.qookix.compose.pages;

import H4.a_2;
import H4.b_2;

/**
 * Two constants; declaration order fixes their ordinal() values.
 */
public enum DownloadsTab {
    Active,
    Finished;

    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
