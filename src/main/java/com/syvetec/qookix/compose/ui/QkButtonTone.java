/*
 * Enumerates four button tones, Filled, Tonal, Outlined and Text, with entries cached from
 * values().
 */
package com.syvetec.qookix.compose.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QkButtonTone {
    Filled,
    Tonal,
    Outlined,
    Text;

    private static final EnumEntries<QkButtonTone> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<QkButtonTone> getEntries() {
        return $ENTRIES;
    }
}
