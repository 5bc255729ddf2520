/*
 * Computes a screen width in dp, rescaled from the configuration's density to the current density;
 * both are read from composition locals (LocalConfiguration and LocalDensity).
 */
package com.syvetec.qookix.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity

@Composable
fun scaledScreenWidthDp(): Float {
    val configuration = LocalConfiguration.current
    val currentDensity = LocalDensity.current.density
    // Dividing densityDpi by 160 gives the configuration's density factor; a zero or negative
    // factor returns the raw screenWidthDp.
    val referenceDensity = configuration.densityDpi.toFloat() / 160.0f
    if (referenceDensity <= 0.0f) {
        return configuration.screenWidthDp.toFloat()
    }
    // Example: densityDpi 480 gives 3.0 and a current density of 3.3 gives scale 1.1, so
    // screenWidthDp 400 becomes about 363.6.
    val scale = currentDensity / referenceDensity
    var width = configuration.screenWidthDp.toFloat()
    if (scale > 0.0f) {
        width /= scale
    }
    return width
}
