/*
 * Defines three choices, System, Landscape and Portrait, each pairing a lowercase string key with
 * a label string resource id; getId returns the key and getLabelRes the label.
 */
package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.syvetec.qookix.R;

public enum OrientationMode {
    System("system", R.string.orientation_system),
    Landscape("landscape", R.string.orientation_landscape),
    Portrait("portrait", R.string.orientation_portrait);

    /**
     * getEntries returns this list in declaration order, System first.
     */
    private static final EnumEntries<OrientationMode> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String id;
    private final int labelRes;

    OrientationMode(String id, int labelRes) {
        this.id = id;
        this.labelRes = labelRes;
    }

    public static EnumEntries<OrientationMode> getEntries() {
        return ENTRIES;
    }

    public final String getId() {
        return this.id;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
