package com.syvetec.qookix.compose.pages

/**
 * Returns null for every item, whatever the input.
 */
internal object NoGridKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
