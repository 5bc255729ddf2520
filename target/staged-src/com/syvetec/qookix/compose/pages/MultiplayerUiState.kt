package com.syvetec.qookix.compose.pages

/**
 * The defaults describe the first screen: the Servers tab, no servers, tunnel stopped, and no
 * error.
 */
data class MultiplayerUiState(
    val tab: MultiplayerTab = MultiplayerTab.Servers,
    val servers: List<ServerUi> = emptyList(),
    val loading: Boolean = false,
    val tunnelRunning: Boolean = false,
    val roomCode: String = "",
    val error: String? = null,
)
