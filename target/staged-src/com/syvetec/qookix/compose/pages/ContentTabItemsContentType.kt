package com.syvetec.qookix.compose.pages

/**
 * Maps a list index to the content type of the item at that index. The index must be within items.
 */
class ContentTabItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<ContentUi>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
