package com.syvetec.qookix.compose.pages

/**
 * Maps a list index to its room's content type. The index must be within items.
 */
private fun FrpRoomsPageContentTypeItems(
    items: List<FrpRoomUi>,
    contentType: Function1<FrpRoomUi, Any?>,
): Function1<Int, Any?> = { i: Int ->
    contentType(items[i])
}
