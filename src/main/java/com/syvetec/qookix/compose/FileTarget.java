/*
 * Enumerates two targets, Instance and Server, with getEntries returning a cached EnumEntries list
 * in declaration order.
 */
package com.syvetec.qookix.compose;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FileTarget {
    Instance,
    Server;

    private static final EnumEntries<FileTarget> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FileTarget> getEntries() {
        return $ENTRIES;
    }
}
