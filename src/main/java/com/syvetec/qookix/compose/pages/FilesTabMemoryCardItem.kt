package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Wraps MemoryCard as a lazy-list item and passes state and onSetMemory through unchanged.
 */
internal object FilesTabMemoryCardItem {

    @Composable
    operator fun invoke(state: ServerDetailUiState, onSetMemory: (Int, Int) -> Unit) {
        MemoryCard(
            state,
            onSetMemory,
        )
    }
}
