package com.syvetec.qookix.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

private class MultiplayerAliveReset(private val alive: MutableState<Boolean>) : DisposableEffectResult {
    override fun dispose() {
        // Flips alive to false for any code still checking it after disposal.
        alive.value = false
    }
}
