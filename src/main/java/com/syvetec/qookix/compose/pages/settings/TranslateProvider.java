package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Builtin's id is "default" and Baidu's is "baidu_web". No id matches its constant name.
 */
public enum TranslateProvider {
    Builtin("default", 2131820815),
    Custom("custom", 2131820816),
    Baidu("baidu_web", 2131820814);

    private static final EnumEntries<TranslateProvider> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String id;
    private final int labelRes;

    TranslateProvider(String id, int labelRes) {
        this.id = id;
        this.labelRes = labelRes;
    }

    public static EnumEntries<TranslateProvider> getEntries() {
        return ENTRIES;
    }

    public final String getId() {
        return this.id;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
