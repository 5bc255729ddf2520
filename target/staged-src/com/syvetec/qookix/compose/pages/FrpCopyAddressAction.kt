package com.syvetec.qookix.compose.pages

import kotlin.Function0

@Suppress("unused")
private class FrpCopyAddressAction(
    private val onCopyAddress: (String) -> Unit,
    private val tunnel: FrpTunnelUi,
) : Function0<Unit> {
    override fun invoke() {
        // Only the tunnel's runningAddress goes to the callback, read when the action is invoked.
        onCopyAddress(tunnel.runningAddress)
    }
}
