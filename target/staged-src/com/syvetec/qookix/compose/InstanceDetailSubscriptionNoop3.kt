package com.syvetec.qookix.compose

import androidx.compose.runtime.DisposableEffectResult

/**
 * No-op dispose for effects that registered nothing with the bridge.
 */
private class InstanceDetailSubscriptionNoop3 : DisposableEffectResult {
    override fun dispose() {
    }
}
