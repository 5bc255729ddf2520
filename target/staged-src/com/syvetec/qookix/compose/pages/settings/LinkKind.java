package com.syvetec.qookix.compose.pages.settings;

import H4.EntryList;
import H4.EntryListFactory;

/**
 * Two constants with no fields; entries follow declaration order from values().
 */
enum LinkKind {
    GitHub,
    External;

    private static final EntryList<LinkKind> ENTRIES = EntryListFactory.create(values());

    public static EntryList getEntries() {
        return ENTRIES;
    }
}
