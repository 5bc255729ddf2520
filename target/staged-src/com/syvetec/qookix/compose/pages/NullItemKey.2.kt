package com.syvetec.qookix.compose.pages

internal object NullItemKey : (Any?) -> Any? {
    /**
     * Ignores its argument and returns null for every input.
     */
    override fun invoke(p1: Any?): Any? = null
}
