/*
 * Enumerates three renderer modes and gives each one a string ID, a label resource and a hint
 * resource. getEntries returns Auto, Global and Custom in that order.
 */
package com.syvetec.qookix.compose.pages;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.syvetec.qookix.R;

public enum RendererMode {
    Auto("auto", R.string.renderer_mode_auto, R.string.renderer_mode_auto_hint),
    Global("global", R.string.renderer_mode_global, R.string.renderer_mode_global_hint),
    /**
     * Uses the ID "opengles2" here, not "custom", so any code that matches on getId must use that
     * string for this mode.
     */
    Custom("opengles2", R.string.renderer_mode_custom, R.string.renderer_mode_custom_hint);

    private static final EnumEntries<RendererMode> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String id;
    private final int labelRes;
    private final int hintRes;

    RendererMode(String id, int labelRes, int hintRes) {
        this.id = id;
        this.labelRes = labelRes;
        this.hintRes = hintRes;
    }

    public static EnumEntries<RendererMode> getEntries() {
        return $ENTRIES;
    }

    public final String getId() {
        return id;
    }

    public final int getLabelRes() {
        return labelRes;
    }

    public final int getHintRes() {
        return hintRes;
    }
}
