package com.syvetec.qookix.compose

import androidx.compose.runtime.DisposableEffectResult
import com.syvetec.qookix.compose.bridge.RustBridge

private class InstanceDetailSubscriptionUnlisten4(
    private val bridge: RustBridge,
    private val subscription: RustBridge.Subscription,
) : DisposableEffectResult {
    /**
     * Compose calls this on key change too, not only on leaving.
     */
    override fun dispose() {
        bridge.unlisten(subscription)
    }
}
