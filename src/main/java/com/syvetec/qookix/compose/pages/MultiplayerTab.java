/*
 * Enumerates three multiplayer tabs, Servers, Tunnel and FrpRooms, which getEntries exposes in
 * declaration order.
 */
package com.syvetec.qookix.compose.pages;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MultiplayerTab {
    Servers,
    Tunnel,
    FrpRooms;

    private static final EnumEntries<MultiplayerTab> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MultiplayerTab> getEntries() {
        return $ENTRIES;
    }
}
