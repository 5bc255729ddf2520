package com.syvetec.qookix.compose.pages

/**
 * Maps a list index to the caller's key for the file name at that index. The index must be within
 * items.
 */
class CrashTabItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
