package com.syvetec.qookix.compose

import androidx.compose.runtime.DisposableEffectResult
import com.syvetec.qookix.compose.bridge.RustBridge

private class InstanceDetailSubscriptionUnlisten(
    private val bridge: RustBridge,
    private val subscription: RustBridge.Subscription,
) : DisposableEffectResult {
    /**
     * Releases the bridge subscription when the effect leaves composition or restarts.
     */
    override fun dispose() {
        bridge.unlisten(subscription)
    }
}
