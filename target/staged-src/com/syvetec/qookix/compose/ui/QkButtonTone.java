/*
 * Enumerates four button tones, Filled, Tonal, Outlined and Text, with entries cached from
 * values().
 */
package com.syvetec.qookix.compose.ui;

import H4.a_2;
import H4.b_2;

public enum QkButtonTone {
    Filled,
    Tonal,
    Outlined,
    Text;

    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
