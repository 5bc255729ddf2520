package com.syvetec.qookix.compose.pages

public object ItemsKeyDefault : Function1<Any?, Nothing?> {
    /**
     * Returns null for every argument, including null; the item is ignored.
     */
    override fun invoke(item: Any?): Nothing? = null
}
