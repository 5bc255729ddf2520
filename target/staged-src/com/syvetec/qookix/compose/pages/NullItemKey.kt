package com.syvetec.qookix.compose.pages

/**
 * Maps every item to null, whatever the input.
 */
object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
