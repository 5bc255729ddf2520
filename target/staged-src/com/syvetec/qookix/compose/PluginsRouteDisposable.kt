package com.syvetec.qookix.compose

import androidx.compose.runtime.DisposableEffectResult
import com.syvetec.qookix.compose.bridge.RustBridge

/** Removes the bridge subscription when leaving the plugins route. */
class PluginsRouteDisposable(
    private val bridge: RustBridge,
    private val subscription: RustBridge.Subscription
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition, so this subscription stops receiving bridge events.
     */
    override fun dispose() {
        bridge.unlisten(subscription)
    }
}
