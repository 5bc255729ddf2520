package com.syvetec.qookix.compose.pages

/**
 * Binds the room so the card only supplies the typed password.
 */
internal fun FrpRoomsPagePasswordEnter(
    onEnterWithPassword: (room: FrpRoomUi, pwd: String) -> Unit,
    room: FrpRoomUi,
): Function1<String, Unit> = { pwd -> onEnterWithPassword(room, pwd) }
