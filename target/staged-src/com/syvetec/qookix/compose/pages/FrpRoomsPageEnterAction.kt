package com.syvetec.qookix.compose.pages

/**
 * Binds the room so the card can call it without arguments.
 */
internal fun FrpRoomsPageEnterAction(
    onEnter: (room: FrpRoomUi) -> Unit,
    room: FrpRoomUi,
): Function0<Unit> = { onEnter(room) }
