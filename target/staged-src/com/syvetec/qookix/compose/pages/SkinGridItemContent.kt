package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

class SkinGridItemContent(
    private val items: List<SkinEntryUi>,
    private val state: SkinUiState,
    private val onSelect: (SkinEntryUi) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(wrapped: LazyGridItemScope, index: Int) {
        val item = items[index]
        // Selection is matched by filename; only the matching card gets imageDataUrl, and every
        // other card gets an empty string.
        SkinCard(
            item,
            item.filename == state.selected?.filename,
            if (item.filename == state.selected?.filename) state.imageDataUrl else "",
            { onSelect(item) },
        )
    }
}
