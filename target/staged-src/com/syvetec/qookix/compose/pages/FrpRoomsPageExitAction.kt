package com.syvetec.qookix.compose.pages

/**
 * Binds the room so the card can call it without arguments.
 */
internal fun FrpRoomsPageExitAction(
    onExit: (room: FrpRoomUi) -> Unit,
    room: FrpRoomUi,
): Function0<Unit> = { onExit(room) }
