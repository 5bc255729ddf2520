package com.syvetec.qookix.compose.pages

class ItemsContentTypeWrapper11(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    /**
     * Translates an index into the content type of items[index]; out of range throws.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
