/*
 * Lets a Compose DisposableEffect return this object, so disposing the effect removes the given
 * observer from the owner's lifecycle.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
