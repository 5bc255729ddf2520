/*
 * Package-private enum of two data-free kinds, GitHub and External, visible only to code in this
 * package.
 */
package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum LinkKind {
    GitHub,
    External;

    private static final EnumEntries<LinkKind> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LinkKind> getEntries() {
        return ENTRIES;
    }
}
