package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Renders the room at index. A room with no entry in notes gets null.
 */
private fun FrpRoomsPageItemContent(
    items: List<FrpRoomUi>,
    state: FrpRoomsUiState,
    onEnter: (room: FrpRoomUi) -> Unit,
    onExit: (room: FrpRoomUi) -> Unit,
    onEnterWithPassword: (room: FrpRoomUi, pwd: String) -> Unit,
    onReadClipboard: (clip: String) -> Unit,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val room = items[index]
    FrpRoomCard(
        room,
        state.busy,
        state.notes[room.id],
        remember(onEnter, room) {
            // Keyed on both callback and room, so each wrapper stays the same object across
            // recompositions until one of them changes.
            FrpRoomsPageEnterAction(onEnter, room)
        },
        remember(onExit, room) {
            FrpRoomsPageExitAction(onExit, room)
        },
        remember(onEnterWithPassword, room) {
            FrpRoomsPagePasswordEnter(onEnterWithPassword, room)
        },
        onReadClipboard,
    )
}
