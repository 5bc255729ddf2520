package com.syvetec.qookix.compose

import androidx.compose.runtime.DisposableEffectResult

/**
 * Empty disposal result: leaving composition needs no cleanup here.
 */
private class InstanceDetailSubscriptionNoop : DisposableEffectResult {
    override fun dispose() {
    }
}
