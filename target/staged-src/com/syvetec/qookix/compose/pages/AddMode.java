package com.syvetec.qookix.compose.pages;

import H4.a_2;
import H4.b_2;

/**
 * Package-private, so only code in compose.pages can name these values.
 */
enum AddMode {
    Offline,
    Microsoft;

    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
