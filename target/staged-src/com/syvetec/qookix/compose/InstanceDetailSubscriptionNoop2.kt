package com.syvetec.qookix.compose

import androidx.compose.runtime.DisposableEffectResult

/**
 * A DisposableEffect result that deliberately performs no cleanup.
 */
private class InstanceDetailSubscriptionNoop2 : DisposableEffectResult {
    override fun dispose() {
    }
}
