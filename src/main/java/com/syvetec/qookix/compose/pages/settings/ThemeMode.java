/*
 * Offers three choices, System, Light and Dark, each pairing a lowercase string key with a label
 * string resource id, read through getId and getLabelRes.
 */
package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.syvetec.qookix.R;

public enum ThemeMode {
    System("system", R.string.settings_appearance_theme_system),
    Light("light", R.string.settings_appearance_theme_light),
    Dark("dark", R.string.settings_appearance_theme_dark);

    /**
     * getEntries lists them in declaration order, System first.
     */
    private static final EnumEntries<ThemeMode> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String id;
    private final int labelRes;

    ThemeMode(String id, int labelRes) {
        this.id = id;
        this.labelRes = labelRes;
    }

    public static EnumEntries<ThemeMode> getEntries() {
        return ENTRIES;
    }

    public final String getId() {
        return this.id;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
