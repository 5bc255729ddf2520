/*
 * Holds seven fixed radius values, each computed once at class load by turning a number into Dp
 * with .dp. The inputs rise 4, 12, 16, 20, 28, 32 and 999.
 */
package com.syvetec.qookix.compose.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The vals live on the single object, so every caller sees the same values.
 */
object QkRadius {
    val badge: Dp = 4.dp
    val small: Dp = 12.dp
    val medium: Dp = 16.dp
    val large: Dp = 20.dp
    val card: Dp = 28.dp
    val sheet: Dp = 32.dp
    val pill: Dp = 999.dp
}
