package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * A bare System inside this enum resolves to the constant, not java.lang.System, which needs its
 * full name here.
 */
public enum ThemeMode {
    System("system", 2131822191),
    Light("light", 2131822190),
    Dark("dark", 2131822188);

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
