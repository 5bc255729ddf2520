package com.syvetec.qookix.compose.pages

class SkinGridContentType(
    private val contentType: (SkinEntryUi) -> Any?,
    private val items: List<SkinEntryUi>,
) : (Int) -> Any? {
    /**
     * Maps an index to its item's content type; a null type is passed through.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
