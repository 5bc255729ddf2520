package com.syvetec.qookix.compose.motion;

import X.C_2;
import X.F_2;
import X.d0_2;
import X.j_2;
import X.w_2;

public final class QookiX {
    public static final int $stable = 8;
    public static final QookiX INSTANCE = new QookiX();

    // ── Timing: 短 150 / 中 300 / 长 420 ──
    public static final int SHORT_MS = 150;
    public static final int MEDIUM_MS = 300;
    public static final int LONG_MS = 420;

    /**
     * Alias of LONG_MS, so changing LONG_MS also changes every fade duration.
     */
    public static final int FADE_MS = LONG_MS;
    public static final int SLIDE_DP = 24;
    public static final int XLONG_MS = 550;

    public static final float SCALE_START = 0.96f;
    public static final float PRESS_SCALE = 0.95f;

    // ── Cubic Bezier: EaseOut (0.05,0.7,0.1,1.0)、EaseIn (0.3,0.0,0.8,0.15) ──
    private static final C_2 EaseOut = new w_2(0.05f, 0.7f, 0.1f, 1.0f);
    private static final C_2 EaseIn = new w_2(0.3f, 0.0f, 0.8f, 0.15f);
    private static final C_2 EaseInOut = new w_2(0.4f, 0.0f, 0.2f, 1.0f);

    /** Springy: DampingRatioMediumBouncy + StiffnessMedium */
    private static final F_2 Springy = j_2.j(0.5f, 1500f, null, 4, null);
    /** Damped cosine overshoot easing. */
    private static final C_2 SoftBounce = f -> {
        // At t=0 this gives 1 - 0.35 = 0.65, not 0. At t=1 it gives about 1.00004, slightly above
        // 1.
        double t = f;
        return (float) (1.0 - Math.exp(-9.0 * t) * 0.35 * Math.cos(t * (5.0 * Math.PI)));
    };
    private static final C_2 Jelly = f -> {
        // At t=0 this gives 1 - 0.6 = 0.4. At t=1 it gives about 0.9998, just short of 1.
        double t = f;
        return (float) (1.0 - Math.exp(-8.0 * t) * 0.6 * Math.cos(t * (6.0 * Math.PI)));
    };

    private QookiX() {}

    public C_2 getEaseIn() { return EaseIn; }
    public C_2 getEaseInOut() { return EaseInOut; }
    public C_2 getEaseOut() { return EaseOut; }
    public C_2 getJelly() { return Jelly; }
    public C_2 getSoftBounce() { return SoftBounce; }
    public F_2 getSpringy() { return Springy; }

    public <T> F_2 enterSpec() { return j_2.l(MEDIUM_MS, 0, EaseOut, 2, null); }
    public <T> F_2 exitSpec() { return j_2.l(MEDIUM_MS, 0, EaseIn, 2, null); }
    /**
     * The literal 240 ms sits between SHORT_MS and MEDIUM_MS and uses no named constant.
     */
    public <T> F_2 pageSpec() { return j_2.l(240, 0, EaseOut, 2, null); }
    public <T> F_2 pressSpec() { return j_2.j(0.45f, 900f, null, 4, null); }
    public <T> d0_2 springOffset() { return j_2.i(1.0f, 400f, null); }
    public <T> d0_2 spatialSpec() { return j_2.j(0.8f, 380f, null, 4, null); }
    public <T> d0_2 slowSpatialSpec() { return j_2.j(0.8f, 200f, null, 4, null); }
    public <T> d0_2 effectsSpec() { return j_2.j(1.0f, 1600f, null, 4, null); }
}
