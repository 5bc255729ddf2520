/*
 * Names three targets that carry no data; getEntries exposes them in declaration order: JvmArgs,
 * GameArgs, JavaPath.
 */
package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EditTarget {
    JvmArgs,
    GameArgs,
    JavaPath;

    private static final EnumEntries<EditTarget> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<EditTarget> getEntries() {
        return ENTRIES;
    }
}
