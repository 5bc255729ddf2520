package com.syvetec.qookix.compose;

import W4.j_2;
import W4.n_2;

public final class LayoutImportNamingKt {
    public static final String importLayoutName(String rawName) {
        // A null rawName is processed as an empty string instead of being rejected.
        String base = n_2.J0(rawName != null ? rawName : "", '/', null, 2, null);
        String withExt = n_2.p0(base, ".json");
        String safe = n_2.Q0(new j_2("[\\\\/:*?\"<>|]").f(withExt, "_")).toString();
        return n_2.Z(safe) ? "导入的布局" : safe;
    }
}
