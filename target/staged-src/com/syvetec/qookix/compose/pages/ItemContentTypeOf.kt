package com.syvetec.qookix.compose.pages

internal class ItemContentTypeOf(
    private val contentType: (FileEntryUi) -> Any?,
    private val items: List<FileEntryUi>
) : (Int) -> Any? {
    /**
     * Looks up the entry at index, which must be in range, and returns its content type.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
