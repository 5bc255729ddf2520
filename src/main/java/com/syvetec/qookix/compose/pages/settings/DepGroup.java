/*
 * Enumerates three groups whose only data is a label string resource id, with no separate string
 * key.
 */
package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.syvetec.qookix.R;

public enum DepGroup {
    Frontend(R.string.about_dep_group_frontend),
    Rust(R.string.about_dep_group_rust),
    Bundled(R.string.about_dep_group_bundled);

    /**
     * getEntries lists these in declaration order: Frontend, Rust, Bundled.
     */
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
