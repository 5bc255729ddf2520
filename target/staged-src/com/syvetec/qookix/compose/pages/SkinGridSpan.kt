package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Adapts an item-based span function to the index form by looking up items[index]; items must
 * match the grid's item count.
 */
class SkinGridSpan(
    private val span: (LazyGridItemSpanScope, SkinEntryUi) -> GridItemSpan,
    private val items: List<SkinEntryUi>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, items[index])
}
