package com.syvetec.qookix.compose.shell

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Rect
import com.syvetec.qookix.compose.motion.QookiX
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.animateBounds(
    bounds: Map<NavDestination, Rect>,
    current: NavDestination,
    ix: Animatable<Float, AnimationVector1D>,
    iy: Animatable<Float, AnimationVector1D>,
    iw: Animatable<Float, AnimationVector1D>,
    ih: Animatable<Float, AnimationVector1D>,
) {
    // With no rect for current, nothing animates and all four values keep their last targets.
    val r = bounds[current] ?: return
    // Separate launches run the edges together; this returns before they finish.
    launch { ix.animateTo(r.left, QookiX.spatialSpec()) }
    launch { iy.animateTo(r.top, QookiX.spatialSpec()) }
    launch { iw.animateTo(r.width, QookiX.spatialSpec()) }
    launch { ih.animateTo(r.height, QookiX.spatialSpec()) }
}
