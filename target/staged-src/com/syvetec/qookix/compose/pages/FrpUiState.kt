package com.syvetec.qookix.compose.pages

/**
 * frpcReady starts true, unlike the other flags; busyTunnelId holds at most one tunnel id, or
 * null.
 */
data class FrpUiState(
    val loading: Boolean = false,
    val loggedIn: Boolean = false,
    val username: String = "",
    val email: String = "",
    val balance: String = "",
    val apiBase: String = "",
    val frpcReady: Boolean = true,
    val frpcDetail: String = "",
    val tunnels: List<FrpTunnelUi> = emptyList(),
    val tunnelStats: String = "",
    val loadError: String = "",
    val probeBusy: Boolean = false,
    val probeResult: String = "",
    val busyTunnelId: Int? = null,
)
