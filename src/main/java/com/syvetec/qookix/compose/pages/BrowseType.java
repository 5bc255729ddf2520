/*
 * Enumerates browsable content kinds, from Mod to Plugin, and pairs each one with a lowercase
 * string ID and a string resource for its label. getEntries returns a cached EnumEntries list in
 * declaration order.
 */
package com.syvetec.qookix.compose.pages;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.syvetec.qookix.R;

public enum BrowseType {
    Mod("mod", R.string.browse_type_mod),
    Modpack("modpack", R.string.browse_type_modpack),
    Resourcepack("resourcepack", R.string.browse_type_resourcepack),
    Shader("shader", R.string.browse_type_shader),
    Plugin("plugin", R.string.browse_type_plugin);

    private static final EnumEntries<BrowseType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Holds a lowercase key such as "modpack" for Modpack, kept apart from the constant name, so
     * renaming a constant leaves the key unchanged.
     */
    private final String id;
    private final int labelRes;

    BrowseType(String id, int labelRes) {
        this.id = id;
        this.labelRes = labelRes;
    }

    public static EnumEntries<BrowseType> getEntries() {
        return $ENTRIES;
    }

    public final String getId() {
        return id;
    }

    public final int getLabelRes() {
        return labelRes;
    }
}
