package com.syvetec.qookix.compose.pages

/**
 * Maps a list index to the content type of the file name at that index. The index must be within
 * items.
 */
class CrashTabItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
