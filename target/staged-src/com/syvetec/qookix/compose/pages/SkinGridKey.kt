package com.syvetec.qookix.compose.pages

class SkinGridKey(
    private val key: (SkinEntryUi) -> Any,
    private val items: List<SkinEntryUi>,
) : (Int) -> Any {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
