package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Each mode carries a hint resource id as well as a label resource id.
 */
public enum ProxyMode {
    System("system", 2131822288, 2131822289),
    Direct("direct", 2131822286, 2131822287),
    Custom("custom", 2131822284, 2131822285);

    private static final EnumEntries<ProxyMode> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String id;
    private final int hintRes;
    private final int labelRes;

    /**
     * Arguments run id, label, hint, while the fields declare hint before label. Constants must
     * follow the argument order.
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
