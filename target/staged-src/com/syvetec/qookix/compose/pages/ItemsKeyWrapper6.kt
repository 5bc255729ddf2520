package com.syvetec.qookix.compose.pages

class ItemsKeyWrapper6(
    private val key: (item: Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    /**
     * Index to key lookup; index must be within items.size.
     */
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
