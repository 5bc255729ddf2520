package com.syvetec.qookix.compose.pages.settings;

import H4.EntryList;
import H4.EntryListFactory;

/**
 * Builtin's id is "default" and Baidu's is "baidu_web". No id matches its constant name.
 */
public enum TranslateProvider {
    Builtin("default", 2131820815),
    Custom("custom", 2131820816),
    Baidu("baidu_web", 2131820814);

    private static final EntryList<TranslateProvider> ENTRIES = EntryListFactory.create(values());
    private final String id;
    private final int labelRes;

    TranslateProvider(String id, int labelRes) {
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
