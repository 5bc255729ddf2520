package com.syvetec.qookix.compose.pages

/**
 * Maps a list index to its item's content type; the index must lie within items.
 */
class LogsTabContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
