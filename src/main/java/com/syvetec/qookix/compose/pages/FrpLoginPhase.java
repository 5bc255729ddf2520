/*
 * Enumerates four login phases, Idle, Waiting, Done and Failed, which getEntries returns in that
 * declaration order.
 */
package com.syvetec.qookix.compose.pages;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FrpLoginPhase {
    Idle,
    Waiting,
    Done,
    Failed;

    private static final EnumEntries<FrpLoginPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FrpLoginPhase> getEntries() {
        return $ENTRIES;
    }
}
