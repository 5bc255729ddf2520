package com.syvetec.qookix.compose.pages.settings;

import H4.EntryList;
import H4.EntryListFactory;

/**
 * A bare System inside this enum resolves to the constant, not java.lang.System, which needs its
 * full name here.
 */
public enum ThemeMode {
    System("system", 2131822191),
    Light("light", 2131822190),
    Dark("dark", 2131822188);

    private static final EntryList<ThemeMode> ENTRIES = EntryListFactory.create(values());
    private final String id;
    private final int labelRes;

    ThemeMode(String id, int labelRes) {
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
