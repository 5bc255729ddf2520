package com.syvetec.qookix;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.syvetec.qookix";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "x86_64";
    public static final int VERSION_CODE = 20257;
    public static final String VERSION_NAME = "0.2.2-beta38";
}
