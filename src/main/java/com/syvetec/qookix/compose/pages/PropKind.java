/*
 * Enumerates four property kinds, ReadOnly, Bool, Int and Choice, with a cached EnumEntries list
 * in declaration order.
 */
package com.syvetec.qookix.compose.pages;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PropKind {
    ReadOnly,
    Bool,
    Int,
    Choice;

    private static final EnumEntries<PropKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PropKind> getEntries() {
        return $ENTRIES;
    }
}
