package com.syvetec.qookix.compose

import androidx.compose.runtime.DisposableEffectResult
import com.syvetec.qookix.compose.bridge.RustBridge

private class InstanceDetailSubscriptionUnlisten2(
    private val bridge: RustBridge,
    private val subscription: RustBridge.Subscription,
) : DisposableEffectResult {
    /**
     * Unlistening on dispose stops this subscription outliving the effect's keys.
     */
    override fun dispose() {
        bridge.unlisten(subscription)
    }
}
