package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Carries only a label resource id and no string id, unlike the enums beside it.
 */
public enum DepGroup {
    Frontend(2131820586),
    Rust(2131820587),
    Bundled(2131820585);

    private static final EnumEntries<DepGroup> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int labelRes;

    DepGroup(int labelRes) {
        this.labelRes = labelRes;
    }

    public static EnumEntries<DepGroup> getEntries() {
        return ENTRIES;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
