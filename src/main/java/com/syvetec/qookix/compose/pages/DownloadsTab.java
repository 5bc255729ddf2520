/*
 * Enumerates two tabs, Active and Finished, with getEntries returning a cached list in declaration
 * order.
 */
package com.syvetec.qookix.compose.pages;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DownloadsTab {
    Active,
    Finished;

    private static final EnumEntries<DownloadsTab> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DownloadsTab> getEntries() {
        return $ENTRIES;
    }
}
