/*
 * Collects shared animation durations, easings and specs so that screens use the same motion
 * values. Durations are in milliseconds. The tween specs pair MEDIUM_MS or 240 ms with easeOut or
 * easeIn, and each spring spec passes damping ratio first, then stiffness.
 */
package com.syvetec.qookix.compose.motion

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

object QookiX {
    // ── Timing: 短 150 / 中 300 / 长 420 ──
    const val SHORT_MS = 150
    const val MEDIUM_MS = 300
    const val LONG_MS = 420

    /**
     * FADE_MS follows LONG_MS, so changing LONG_MS also changes fades.
     */
    const val FADE_MS = LONG_MS
    const val SLIDE_DP = 24
    const val XLONG_MS = 550

    const val SCALE_START = 0.96f
    const val PRESS_SCALE = 0.95f

    // ── Cubic Bezier: EaseOut (0.05,0.7,0.1,1.0)、EaseIn (0.3,0.0,0.8,0.15) ──
    val easeOut: Easing = CubicBezierEasing(0.05f, 0.7f, 0.1f, 1.0f)
    val easeIn: Easing = CubicBezierEasing(0.3f, 0.0f, 0.8f, 0.15f)
    val easeInOut: Easing = CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f)

    /** Springy: DampingRatioMediumBouncy + StiffnessMedium */
    val springy: FiniteAnimationSpec<Float> = spring(0.5f, 1500f)
    /** Damped cosine overshoot easing. */
    val softBounce: Easing = Easing { f ->
        val t = f.toDouble()
        (1.0 - Math.exp(-9.0 * t) * 0.35 * Math.cos(t * (5.0 * Math.PI))).toFloat()
    }
    /**
     * Decays more slowly and swings wider than softBounce. It starts at 0.4, not 0, rises to about
     * 1.16 at one sixth of the way, and ends within 0.001 of 1.
     */
    val jelly: Easing = Easing { f ->
        val t = f.toDouble()
        (1.0 - Math.exp(-8.0 * t) * 0.6 * Math.cos(t * (6.0 * Math.PI))).toFloat()
    }

    fun <T> enterSpec(): FiniteAnimationSpec<T> = tween(MEDIUM_MS, 0, easeOut)
    fun <T> exitSpec(): FiniteAnimationSpec<T> = tween(MEDIUM_MS, 0, easeIn)
    fun <T> pageSpec(): FiniteAnimationSpec<T> = tween(240, 0, easeOut)
    fun <T> pressSpec(): FiniteAnimationSpec<T> = spring(0.45f, 900f)
    /**
     * Damping 1.0 is critically damped and does not overshoot; the null third argument passes no
     * visibility threshold.
     */
    fun <T> springOffset(): SpringSpec<T> = spring(1.0f, 400f, null)
    fun <T> spatialSpec(): SpringSpec<T> = spring(0.8f, 380f)
    fun <T> slowSpatialSpec(): SpringSpec<T> = spring(0.8f, 200f)
    fun <T> effectsSpec(): SpringSpec<T> = spring(1.0f, 1600f)
}
