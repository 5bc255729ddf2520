/*
 * Clears the shared alive flag on dispose, so callbacks checking it stop updating state.
 */
package com.syvetec.qookix.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class AliveDisposer(
    private val aliveState: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        aliveState.value = false
    }
}
