package com.syvetec.qookix.compose.pages

class ItemsKeyWrapper10(
    private val key: (item: Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    /**
     * Translates an index into the key of items[index]; out of range throws.
     */
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
