package com.syvetec.qookix.compose.pages

import kotlin.Function1

class FrpItemsContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<FrpTunnelUi>,
) : Function1<Int, Any?> {
    /**
     * Maps a list index to its item's content type, which may be null. An index out of range
     * throws.
     */
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
