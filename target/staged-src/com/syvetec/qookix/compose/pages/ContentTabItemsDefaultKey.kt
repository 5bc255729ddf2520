package com.syvetec.qookix.compose.pages

/**
 * Always returns null. A null key makes the lazy list key items by their position.
 */
object ContentTabItemsDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
