package com.syvetec.qookix.compose.pages;

import H4.a_2;
import H4.b_2;

/**
 * Declaration order fixes ordinal(), so reordering changes any ordinal-based logic.
 */
public enum PropKind {
    ReadOnly,
    Bool,
    Int,
    Choice;

    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
