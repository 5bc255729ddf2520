package com.syvetec.qookix.compose.pages

import kotlin.Function1

class FrpItemsKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<FrpTunnelUi>,
) : Function1<Int, Any> {
    /**
     * Maps a list index to its item's key. An index outside items throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(item)
    }
}
