package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("unused")
private class FrpErrorItem(
    private val state: FrpUiState,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // loadError is shown as-is in the error color. This item does no blank check of its own.
        Text(
            text = state.loadError,
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
