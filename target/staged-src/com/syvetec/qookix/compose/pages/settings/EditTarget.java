package com.syvetec.qookix.compose.pages.settings;

import H4.EntryList;
import H4.EntryListFactory;

/**
 * Constants with no fields; entries follow declaration order from values().
 */
enum EditTarget {
    JvmArgs,
    GameArgs,
    JavaPath;

    private static final EntryList<EditTarget> ENTRIES = EntryListFactory.create(values());

    public static EntryList getEntries() {
        return ENTRIES;
    }
}
