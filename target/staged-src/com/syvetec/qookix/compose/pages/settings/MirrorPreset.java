package com.syvetec.qookix.compose.pages.settings;

import H4.EntryList;
import H4.EntryListFactory;

/**
 * Ids are lowercase strings that differ from the constant names, so name() cannot stand in for
 * getId().
 */
public enum MirrorPreset {
    Official("official", 2131821673),
    Bmclapi("bmclapi", 2131821672);

    private static final EntryList<MirrorPreset> ENTRIES = EntryListFactory.create(values());
    private final String id;
    private final int labelRes;

    MirrorPreset(String id, int labelRes) {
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
