/*
 * Holds seven fixed radius values, each computed once at class load by passing a float to h_2.h.
 * Each getter returns its value unchanged. The inputs rise 4, 12, 16, 20, 28, 32 and 999.
 */
package com.syvetec.qookix.compose.theme;

import H1.h_2;

public final class QkRadius {
    public static final QkRadius INSTANCE = new QkRadius();
    public static final int $stable = 0;
    private static final float badge = h_2.h((float) 4);
    private static final float small = h_2.h((float) 12);
    private static final float medium = h_2.h((float) 16);
    private static final float large = h_2.h((float) 20);
    private static final float card = h_2.h((float) 28);
    private static final float sheet = h_2.h((float) 32);
    private static final float pill = h_2.h((float) 999);

    private QkRadius() {
    }

    /**
     * Getters are instance methods on the single INSTANCE but read static fields, so every caller
     * sees the same values.
     */
    public final float getBadge_D9Ej5fM() {
        return badge;
    }

    public final float getSmall_D9Ej5fM() {
        return small;
    }

    public final float getMedium_D9Ej5fM() {
        return medium;
    }

    public final float getLarge_D9Ej5fM() {
        return large;
    }

    public final float getCard_D9Ej5fM() {
        return card;
    }

    public final float getSheet_D9Ej5fM() {
        return sheet;
    }

    public final float getPill_D9Ej5fM() {
        return pill;
    }
}
