package com.syvetec.qookix.compose.pages

/**
 * Maps a list index to the caller's key for the item at that index. The index must be within
 * items.
 */
class ContentTabItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<ContentUi>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
