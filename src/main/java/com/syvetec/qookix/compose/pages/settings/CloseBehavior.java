package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Pairs each choice with a lowercase string id and a label resource id, so name() and getId()
 * differ.
 */
public enum CloseBehavior {
    Minimize("minimize", 2131820773),
    KeepOpen("keep_open", 2131820772),
    Close("close", 2131820771);

    private static final EnumEntries<CloseBehavior> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String id;
    private final int labelRes;

    CloseBehavior(String id, int labelRes) {
        this.id = id;
        this.labelRes = labelRes;
    }

    public static EnumEntries<CloseBehavior> getEntries() {
        return ENTRIES;
    }

    public final String getId() {
        return this.id;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
