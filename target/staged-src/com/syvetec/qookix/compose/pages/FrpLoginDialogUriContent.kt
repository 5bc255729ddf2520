package com.syvetec.qookix.compose.pages

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.text.style.TextOverflow

/**
 * Content with a RowScope receiver. The receiver arrives as the invoke parameter.
 */
internal class FrpLoginDialogUriContent(
    private val state: FrpLoginUiState,
) : @Composable (RowScope.() -> Unit) {
    @Composable
    override fun invoke(scope: RowScope) {
        // Restores the scope as receiver so Row-only modifiers resolve inside the body.
        with(scope) {
            // A long URI is cut with an ellipsis after two lines.
            Text(
                state.uri, overflow = TextOverflow.Ellipsis, maxLines = 2,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
