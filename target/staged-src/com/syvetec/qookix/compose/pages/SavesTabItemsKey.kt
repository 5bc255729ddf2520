package com.syvetec.qookix.compose.pages

/**
 * Maps an index to the key of items[index]; out-of-range indexes throw.
 */
class SavesTabItemsKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key.invoke(items[index])

}
