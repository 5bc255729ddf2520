package com.syvetec.qookix.compose.pages

/**
 * Returns null for every item, whatever is passed in.
 */
object SavesTabItemsNullKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null

}
