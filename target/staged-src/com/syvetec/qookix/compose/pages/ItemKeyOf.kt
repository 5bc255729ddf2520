package com.syvetec.qookix.compose.pages

internal class ItemKeyOf(
    private val key: (FileEntryUi) -> Any,
    private val items: List<FileEntryUi>
) : (Int) -> Any {
    /**
     * The index must be within items, and the key comes from that entry.
     */
    override operator fun invoke(index: Int): Any = key(items[index])
}
