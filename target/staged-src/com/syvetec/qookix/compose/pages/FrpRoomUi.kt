package com.syvetec.qookix.compose.pages

/**
 * Only id and name are required; other fields default to empty, zero or false.
 */
data class FrpRoomUi(
    val id: Int,
    val name: String,
    val status: String = "",
    val gameName: String = "",
    val hostName: String = "",
    val playerCount: Int = 0,
    val maxPlayers: Int = 0,
    val hasPassword: Boolean = false,
    val isHost: Boolean = false,
    val reviewStatus: String = "",
    val reviewReason: String = ""
)
