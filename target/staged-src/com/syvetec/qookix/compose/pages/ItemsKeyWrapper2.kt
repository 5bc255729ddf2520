package com.syvetec.qookix.compose.pages

class ItemsKeyWrapper2(
    private val key: (item: Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    /**
     * Maps an index to its item's key; an index outside items throws.
     */
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
