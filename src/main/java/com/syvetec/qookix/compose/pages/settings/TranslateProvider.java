/*
 * Defines three providers whose string keys do not always match their names: Builtin maps to
 * "default" and Baidu to "baidu_web", while Custom maps to "custom".
 */
package com.syvetec.qookix.compose.pages.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.syvetec.qookix.R;

public enum TranslateProvider {
    Builtin("default", R.string.content_services_provider_builtin),
    Custom("custom", R.string.content_services_provider_custom),
    Baidu("baidu_web", R.string.content_services_provider_baidu);

    /**
     * Declaration order puts Builtin first.
     */
    private static final EnumEntries<TranslateProvider> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String id;
    private final int labelRes;

    TranslateProvider(String id, int labelRes) {
        this.id = id;
        this.labelRes = labelRes;
    }

    public static EnumEntries<TranslateProvider> getEntries() {
        return ENTRIES;
    }

    /**
     * Returns the string key, so code that matches by key must use this rather than name().
     */
    public final String getId() {
        return this.id;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
