package com.syvetec.qookix.compose.lansync

import androidx.compose.runtime.DisposableEffectResult
import com.syvetec.qookix.compose.bridge.RustBridge

class LanSyncRouteOnDispose(
    private val bridge: RustBridge,
    private val subscription: RustBridge.Subscription,
) : DisposableEffectResult {
    /**
     * Stops this subscription when the effect leaves composition.
     */
    override fun dispose() {
        bridge.unlisten(subscription)
    }
}
