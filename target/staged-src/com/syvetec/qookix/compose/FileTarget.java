package com.syvetec.qookix.compose;

import H4.a_2;
import H4.b_2;

public enum FileTarget {
    Instance,
    Server;

    /**
     * Built once at class load, so getEntries always returns this same object.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
