/*
 * Lists two package-private modes, Offline and Microsoft, with getEntries returning a cached list
 * in that order.
 */
package com.syvetec.qookix.compose.pages;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum AddMode {
    Offline,
    Microsoft;

    private static final EnumEntries<AddMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AddMode> getEntries() {
        return $ENTRIES;
    }
}
