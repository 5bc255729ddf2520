package com.syvetec.qookix.compose.pages

/**
 * Defaults give an empty state: no rooms, nodes or notes, and null error and connectAddress.
 */
data class FrpRoomsUiState(
    val rooms: List<FrpRoomUi> = emptyList(),
    val nodes: List<FrpNodeUi> = emptyList(),
    val notes: Map<Int, String> = emptyMap(),
    val busy: Boolean = false,
    val error: String? = null,
    val connectAddress: String? = null,
)
