package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Wraps MemoryCard as a lazy-list item and passes state and onSetMemory through unchanged. The
 * scope is unused.
 */
private class FilesTabMemoryCardItem(
    private val state: ServerDetailUiState,
    private val onSetMemory: (Int, Int) -> Unit,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        MemoryCard(
            state,
            onSetMemory,
        )
    }
}
