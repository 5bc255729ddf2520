/*
 * Declares four package-private item states in the order Done, Failed, Running, Pending, which
 * fixes their ordinals and getEntries order.
 */
package com.syvetec.qookix.compose.pages;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum ItemState {
    Done,
    Failed,
    Running,
    Pending;

    private static final EnumEntries<ItemState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ItemState> getEntries() {
        return $ENTRIES;
    }
}
