package com.syvetec.qookix.compose.pages.settings;

import H4.EntryList;
import H4.EntryListFactory;

/**
 * Each id is lowercase and paired with a label resource id fixed at construction.
 */
public enum UpdateSource {
    Github("github", 2131822219),
    Mirror("mirror", 2131822221);

    private static final EntryList<UpdateSource> ENTRIES = EntryListFactory.create(values());
    private final String id;
    private final int labelRes;

    UpdateSource(String id, int labelRes) {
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
