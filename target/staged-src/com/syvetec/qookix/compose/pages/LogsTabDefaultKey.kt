package com.syvetec.qookix.compose.pages

/**
 * Gives every item a null key, whatever the item is.
 */
object LogsTabDefaultKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
