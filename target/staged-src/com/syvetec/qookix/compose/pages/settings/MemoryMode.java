package com.syvetec.qookix.compose.pages.settings;

import H4.EntryList;
import H4.EntryListFactory;

/**
 * Each mode has a lowercase string id and a label resource id. ENTRIES is built once, when the
 * class loads.
 */
public enum MemoryMode {
    Auto("auto", 2131822252),
    Custom("custom", 2131822253);

    private static final EntryList<MemoryMode> ENTRIES = EntryListFactory.create(values());
    private final String id;
    private final int labelRes;

    MemoryMode(String id, int labelRes) {
        this.id = id;
        this.labelRes = labelRes;
    }

    public static EntryList getEntries() {
        return ENTRIES;
    }

    public final String getId() {
        return this.id;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
