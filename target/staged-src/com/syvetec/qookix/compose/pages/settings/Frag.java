package com.syvetec.qookix.compose.pages.settings;

/**
 * Immutable: all six floats are final and set only in the constructor, which takes them in a
 * different order from the fields.
 */
public final class Frag {
    private final float dx;
    private final float dy;
    private final float gx;
    private final float gy;
    private final float h;
    public static final int $stable = 0;
    private final float w;

    public Frag(float gx, float gy, float w, float h, float dx, float dy) {
        this.gx = gx;
        this.gy = gy;
        this.w = w;
        this.h = h;
        this.dx = dx;
        this.dy = dy;
    }

    public final float getDx() {
        return this.dx;
    }

    public final float getDy() {
        return this.dy;
    }

    public final float getGx() {
        return this.gx;
    }

    public final float getGy() {
        return this.gy;
    }

    public final float getH() {
        return this.h;
    }

    public final float getW() {
        return this.w;
    }
}
