package com.syvetec.qookix.compose.shell

import androidx.compose.runtime.Composable
import com.syvetec.qookix.compose.ui.scaledScreenWidthDp

internal val WindowSize.useRail: Boolean
    get() = this != WindowSize.Compact

@Composable
internal fun rememberWindowSize(): WindowSize {
    // Truncated, so a width of 599.9 counts as Compact.
    val w = scaledScreenWidthDp().toInt()
    return when {
        w < 600 -> WindowSize.Compact
        w < 840 -> WindowSize.Medium
        else -> WindowSize.Expanded
    }
}
