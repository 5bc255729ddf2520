/*
 * Enumerates five server tabs, from Console to Settings, and gives each one a string resource ID
 * for its label, which getLabelRes returns. getEntries lists them in declaration order.
 */
package com.syvetec.qookix.compose.pages;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.syvetec.qookix.R;

public enum ServerTab {
    Console(R.string.server_tab_console),
    Files(R.string.server_tab_files),
    Plugins(R.string.server_tab_plugins),
    Config(R.string.server_tab_config),
    Settings(R.string.server_tab_settings);

    private static final EnumEntries<ServerTab> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int labelRes;

    ServerTab(int labelRes) {
        this.labelRes = labelRes;
    }

    public static EnumEntries<ServerTab> getEntries() {
        return $ENTRIES;
    }

    public final int getLabelRes() {
        return labelRes;
    }
}
