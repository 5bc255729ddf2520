/*
 * Pairs two modes with string keys "compose" and "webview" and label resources; the resource names
 * follow a different scheme, battery for Compose and smooth for WebView.
 */
package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.syvetec.qookix.R;

public enum PreviewRenderMode {
    Compose("compose", R.string.settings_appearance_preview_battery),
    WebView("webview", R.string.settings_appearance_preview_smooth);

    /**
     * Declaration order puts Compose first in getEntries.
     */
    private static final EnumEntries<PreviewRenderMode> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String id;
    private final int labelRes;

    PreviewRenderMode(String id, int labelRes) {
        this.id = id;
        this.labelRes = labelRes;
    }

    public static EnumEntries<PreviewRenderMode> getEntries() {
        return ENTRIES;
    }

    public final String getId() {
        return this.id;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
