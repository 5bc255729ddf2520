/*
 * Enumerates seven instance tabs, from Content to Crash, and gives each one only a string resource
 * ID for its label. getEntries returns them in declaration order, so reordering the constants
 * changes that order and every ordinal.
 */
package com.syvetec.qookix.compose.pages;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.syvetec.qookix.R;

public enum InstanceTab {
    Content(R.string.instance_tab_content),
    Saves(R.string.instance_tab_saves),
    Keys(R.string.instance_tab_keys),
    Settings(R.string.instance_tab_settings),
    Files(R.string.instance_tab_files),
    Logs(R.string.instance_tab_logs),
    Crash(R.string.instance_tab_crash);

    private static final EnumEntries<InstanceTab> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int labelRes;

    InstanceTab(int labelRes) {
        this.labelRes = labelRes;
    }

    public static EnumEntries<InstanceTab> getEntries() {
        return $ENTRIES;
    }

    public final int getLabelRes() {
        return labelRes;
    }
}
