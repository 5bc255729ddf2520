/*
 * Describes three modes, System, Direct and Custom, each with a lowercase string key, a label
 * resource and a hint resource; getLabelRes and getHintRes resolve the two texts for the same
 * mode.
 */
package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.syvetec.qookix.R;

public enum ProxyMode {
    System("system", R.string.settings_proxy_mode_system, R.string.settings_proxy_mode_system_hint),
    Direct("direct", R.string.settings_proxy_mode_direct, R.string.settings_proxy_mode_direct_hint),
    Custom("custom", R.string.settings_proxy_mode_custom, R.string.settings_proxy_mode_custom_hint);

    private static final EnumEntries<ProxyMode> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String id;
    private final int hintRes;
    private final int labelRes;

    /**
     * Takes labelRes before hintRes, the reverse of the field declaration order, so each constant
     * passes its label resource second and its hint resource third.
     */
    ProxyMode(String id, int labelRes, int hintRes) {
        this.id = id;
        this.labelRes = labelRes;
        this.hintRes = hintRes;
    }

    public static EnumEntries<ProxyMode> getEntries() {
        return ENTRIES;
    }

    public final int getHintRes() {
        return this.hintRes;
    }

    public final String getId() {
        return this.id;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
