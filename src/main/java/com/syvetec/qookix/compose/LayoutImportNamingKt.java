/*
 * Derives a layout name from a raw path by keeping the last slash segment, dropping a .json suffix
 * and replacing forbidden file-name characters.
 */
package com.syvetec.qookix.compose;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class LayoutImportNamingKt {
    public static final String importLayoutName(String rawName) {
        String name = rawName != null ? rawName : "";
        String base = StringsKt.substringAfterLast(name, '/', name);
        String withExt = StringsKt.removeSuffix(base, ".json");
        String safe = StringsKt.trim(new Regex("[\\\\/:*?\"<>|]").replace(withExt, "_")).toString();
        // A blank result, e.g. from null or "dir/.json", gets a fixed default name.
        return StringsKt.isBlank(safe) ? "导入的布局" : safe;
    }
}
