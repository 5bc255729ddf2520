/*
 * Computes a screen width in dp, rescaled from the configuration's density to the current density;
 * both are read through composer.m. composer.V opens a group that every return path closes with
 * composer.K, with optional w_2 tracing inside.
 */
package com.syvetec.qookix.compose.ui;

import A0.m_2;
import A0.w_2;

import H1.d_2;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.z0_2;

public final class ScreenMetricsKt {
    public static final float scaledScreenWidthDp(m_2 composer, int $changed) {
        float width;
        composer.V(1156762924);
        if (w_2.L()) {
            w_2.U(1156762924, $changed, -1, "com.syvetec.qookix.compose.ui.scaledScreenWidthDp (ScreenMetrics.kt:22)");
        }
        Configuration configuration = (Configuration) composer.m(AndroidCompositionLocals_androidKt.f());
        float currentDensity = ((d_2) composer.m(z0_2.g())).getDensity();
        // Dividing densityDpi by 160 gives the configuration's density factor; a zero or negative
        // factor returns the raw screenWidthDp.
        float referenceDensity = ((float) configuration.densityDpi) / 160.0f;
        if (referenceDensity <= 0.0f) {
            width = (float) configuration.screenWidthDp;
            if (w_2.L()) {
                w_2.T();
            }
            composer.K();
            return width;
        }
        // Example: densityDpi 480 gives 3.0 and a current density of 3.3 gives scale 1.1, so
        // screenWidthDp 400 becomes about 363.6.
        float scale = currentDensity / referenceDensity;
        width = (float) configuration.screenWidthDp;
        if (scale > 0.0f) {
            width /= scale;
        }
        if (w_2.L()) {
            w_2.T();
        }
        composer.K();
        return width;
    }
}
