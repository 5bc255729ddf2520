package com.syvetec.qookix.compose.pages

import kotlin.Function0

@Suppress("unused")
private class FrpOpenLogAction(
    private val onOpenLog: (FrpTunnelUi) -> Unit,
    private val tunnel: FrpTunnelUi,
) : Function0<Unit> {
    /**
     * Passes the tunnel captured at construction to the log callback.
     */
    override fun invoke() {
        onOpenLog(tunnel)
    }
}
