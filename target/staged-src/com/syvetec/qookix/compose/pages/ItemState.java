package com.syvetec.qookix.compose.pages;

import H4.a_2;
import H4.b_2;

/**
 * Package-private; only code in compose.pages can refer to it.
 */
enum ItemState {
    Done,
    Failed,
    Running,
    Pending;

    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
