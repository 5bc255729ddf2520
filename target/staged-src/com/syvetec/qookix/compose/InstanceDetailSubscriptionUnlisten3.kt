package com.syvetec.qookix.compose

import androidx.compose.runtime.DisposableEffectResult
import com.syvetec.qookix.compose.bridge.RustBridge

private class InstanceDetailSubscriptionUnlisten3(
    private val bridge: RustBridge,
    private val subscription: RustBridge.Subscription,
) : DisposableEffectResult {
    /**
     * Called once per effect run; the subscription must not be reused afterwards.
     */
    override fun dispose() {
        bridge.unlisten(subscription)
    }
}
