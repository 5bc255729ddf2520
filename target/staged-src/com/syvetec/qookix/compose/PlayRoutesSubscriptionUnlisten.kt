package com.syvetec.qookix.compose

import androidx.compose.runtime.DisposableEffectResult
import com.syvetec.qookix.compose.bridge.RustBridge

private class PlayRoutesSubscriptionUnlisten(
    private val bridge: RustBridge,
    private val subscription: RustBridge.Subscription,
) : DisposableEffectResult {
    /**
     * Unlisten runs when the routes effect leaves composition or its keys change.
     */
    override fun dispose() {
        bridge.unlisten(subscription)
    }
}
