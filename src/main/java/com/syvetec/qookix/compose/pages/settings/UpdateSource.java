/*
 * Lists two choices, Github and Mirror, each pairing a lowercase string key ("github", "mirror")
 * with a label string resource id, exposed through getId and getLabelRes.
 */
package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.syvetec.qookix.R;

public enum UpdateSource {
    Github("github", R.string.settings_download_source_github),
    Mirror("mirror", R.string.settings_download_source_mirror);

    /**
     * Entries keep declaration order, Github first.
     */
    private static final EnumEntries<UpdateSource> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String id;
    private final int labelRes;

    UpdateSource(String id, int labelRes) {
        this.id = id;
        this.labelRes = labelRes;
    }

    public static EnumEntries<UpdateSource> getEntries() {
        return ENTRIES;
    }

    public final String getId() {
        return this.id;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
