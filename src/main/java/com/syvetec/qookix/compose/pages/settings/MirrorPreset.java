/*
 * Lists two presets, Official and Bmclapi, each holding a lowercase string key ("official",
 * "bmclapi") and a label string resource id, exposed through getId and getLabelRes.
 */
package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.syvetec.qookix.R;

public enum MirrorPreset {
    Official("official", R.string.mirror_preset_official),
    Bmclapi("bmclapi", R.string.mirror_preset_bmclapi);

    /**
     * Entries keep declaration order, with Official first.
     */
    private static final EnumEntries<MirrorPreset> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String id;
    private final int labelRes;

    MirrorPreset(String id, int labelRes) {
        this.id = id;
        this.labelRes = labelRes;
    }

    public static EnumEntries<MirrorPreset> getEntries() {
        return ENTRIES;
    }

    public final String getId() {
        return this.id;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
