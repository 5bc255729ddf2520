package com.syvetec.qookix.compose.pages

/**
 * Maps a list index to its room's key. The index must be within items.
 */
private fun FrpRoomsPageKeyedItems(
    items: List<FrpRoomUi>,
    key: Function1<FrpRoomUi, Any>,
): Function1<Int, Any> = { i: Int ->
    key(items[i])
}
