/*
 * Defines three fixed options, each pairing a lowercase string id with a string resource id for
 * its label; getId returns the string key and getLabelRes the resource to resolve for display.
 */
package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.syvetec.qookix.R;

public enum CloseBehavior {
    Minimize("minimize", R.string.close_behavior_minimize),
    KeepOpen("keep_open", R.string.close_behavior_keep_open),
    Close("close", R.string.close_behavior_close);

    /**
     * Built once from values(), so getEntries yields Minimize, KeepOpen, Close in declaration
     * order.
     */
    private static final EnumEntries<CloseBehavior> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String id;
    private final int labelRes;

    CloseBehavior(String id, int labelRes) {
        this.id = id;
        this.labelRes = labelRes;
    }

    public static EnumEntries<CloseBehavior> getEntries() {
        return ENTRIES;
    }

    public final String getId() {
        return this.id;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
