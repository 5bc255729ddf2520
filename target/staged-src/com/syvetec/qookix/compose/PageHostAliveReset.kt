package com.syvetec.qookix.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

private class PageHostAliveReset(private val alive: MutableState<Boolean>) : DisposableEffectResult {
    override fun dispose() {
        // Cleared on disposal; nothing here sets alive back to true.
        alive.value = false
    }
}
