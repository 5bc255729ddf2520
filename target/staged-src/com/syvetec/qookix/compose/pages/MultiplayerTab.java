package com.syvetec.qookix.compose.pages;

import H4.a_2;
import H4.b_2;

/**
 * Three tabs; declaration order fixes ordinal() and values() order.
 */
public enum MultiplayerTab {
    Servers,
    Tunnel,
    FrpRooms;

    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
