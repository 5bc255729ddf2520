package com.syvetec.qookix.compose.pages

class ItemsContentTypeWrapper7(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    /**
     * Index to content type; index must be within items.size.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
