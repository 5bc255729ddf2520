package com.syvetec.qookix.compose.pages

class ItemsContentTypeWrapper3(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    /**
     * Looks up the item at index; an index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
