package com.syvetec.qookix.compose.pages.settings

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.o_2
import androidx.lifecycle.r_2

/**
 * Returned from a DisposableEffect; dispose runs when the effect leaves composition or its keys
 * change.
 */
class LifecycleObserverDisposable(
    private val lifecycleOwner: r_2,
    private val observer: o_2,
) : DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.d(observer)
    }
}
