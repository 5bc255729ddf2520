/*
 * Holds seven fixed spacing values, set once by turning 4, 8, 12, 16, 20, 24 and 32 into Dp with
 * .dp. Each value is exposed as its own val on the singleton object.
 */
package com.syvetec.qookix.compose.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object QkSpacing {
    val xxs: Dp = 4.dp
    val xs: Dp = 8.dp
    val sm: Dp = 12.dp
    val md: Dp = 16.dp
    val lg: Dp = 20.dp
    val xl: Dp = 24.dp
    val xxl: Dp = 32.dp
}
