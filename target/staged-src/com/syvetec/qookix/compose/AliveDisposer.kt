package com.syvetec.qookix.compose

import A0.C0_2
import A0.X_2

class AliveDisposer(
    private val aliveState: C0_2<Boolean>,
) : X_2 {
    /**
     * Pending poller rounds and callbacks see false and stop.
     */
    override fun dispose() {
        aliveState.value = false
    }
}
