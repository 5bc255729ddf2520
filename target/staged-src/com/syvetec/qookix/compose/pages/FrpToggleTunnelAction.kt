package com.syvetec.qookix.compose.pages

import kotlin.Function0

@Suppress("unused")
private class FrpToggleTunnelAction(
    private val onToggleTunnel: (FrpTunnelUi) -> Unit,
    private val tunnel: FrpTunnelUi,
) : Function0<Unit> {
    /**
     * Passes the tunnel captured at construction to the toggle callback.
     */
    override fun invoke() {
        onToggleTunnel(tunnel)
    }
}
