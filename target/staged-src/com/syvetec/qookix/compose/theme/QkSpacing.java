/*
 * Holds seven fixed spacing values, assigned in a static block by passing 4, 8, 12, 16, 20, 24 and
 * 32 to h_2.h. Each value is exposed by its own getter on the singleton INSTANCE.
 */
package com.syvetec.qookix.compose.theme;

import H1.h_2;

public final class QkSpacing {
    public static final QkSpacing INSTANCE = new QkSpacing();
    public static final int $stable = 0;
    private static final float xxs;
    private static final float xs;
    private static final float sm;
    private static final float md;
    private static final float lg;
    private static final float xl;
    private static final float xxl;

    private QkSpacing() {
    }

    static {
        // INSTANCE is created before this block runs. That causes no harm only because the
        // constructor reads none of these fields.
        xxs = h_2.h((float) 4);
        xs = h_2.h((float) 8);
        sm = h_2.h((float) 12);
        md = h_2.h((float) 16);
        lg = h_2.h((float) 20);
        xl = h_2.h((float) 24);
        xxl = h_2.h((float) 32);
    }

    public final float getXxs_D9Ej5fM() {
        return xxs;
    }

    public final float getXs_D9Ej5fM() {
        return xs;
    }

    public final float getSm_D9Ej5fM() {
        return sm;
    }

    public final float getMd_D9Ej5fM() {
        return md;
    }

    public final float getLg_D9Ej5fM() {
        return lg;
    }

    public final float getXl_D9Ej5fM() {
        return xl;
    }

    public final float getXxl_D9Ej5fM() {
        return xxl;
    }
}
