package com.syvetec.qookix.compose

import androidx.compose.runtime.DisposableEffectResult
import com.syvetec.qookix.compose.bridge.RustBridge

private class PageHostSubscriptionUnlisten(
    private val bridge: RustBridge,
    private val subscription: RustBridge.Subscription,
) : DisposableEffectResult {
    /**
     * Each subscription is undone by the same bridge it was registered on.
     */
    override fun dispose() {
        bridge.unlisten(subscription)
    }
}
