/*
 * Supplies shared motion values: two tweens of QookiX.LONG_MS with no delay that differ only in
 * easing, and four horizontal offsets of 96 pixels either way.
 */
package com.syvetec.qookix.compose.motion

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset

fun <T> fadeSpec(): FiniteAnimationSpec<T> =
    tween(QookiX.LONG_MS, 0, QookiX.easeInOut)

fun <T> slideSpec(): FiniteAnimationSpec<T> =
    tween(QookiX.LONG_MS, 0, QookiX.easeOut)

/**
 * x = -96 and y = 0. slideOutToStart returns the same value.
 */
fun slideIntoEnd(): IntOffset = IntOffset(-96, 0)

/**
 * slideIntoStart and slideOutToEnd both give x = 96, the mirror of the negative pair.
 */
fun slideIntoStart(): IntOffset = IntOffset(96, 0)

fun slideOutToStart(): IntOffset = IntOffset(-96, 0)

fun slideOutToEnd(): IntOffset = IntOffset(96, 0)
