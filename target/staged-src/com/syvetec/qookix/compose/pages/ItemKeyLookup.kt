package com.syvetec.qookix.compose.pages

/**
 * Turns an item-based key function into an index-based one. The index must be valid for items, and
 * the lazy grid needs keys to be unique.
 */
class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
