package com.syvetec.qookix.compose.pages

public object ItemsContentTypeDefault : Function1<Any?, Nothing?> {
    /**
     * Returns null whatever the item, so every row shares one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
