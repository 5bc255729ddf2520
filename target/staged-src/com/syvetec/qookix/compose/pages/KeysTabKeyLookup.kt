package com.syvetec.qookix.compose.pages

/**
 * Maps a list index to its item's key; the index must lie within items.
 */
class KeysTabKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
