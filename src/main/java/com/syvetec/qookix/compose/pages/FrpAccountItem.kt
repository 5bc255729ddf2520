/*
 * Wraps the account card content in a full-width Card with medium shape and surface container
 * color, for use as a lazy list item. Each composition builds a fresh FrpAccountCardContent from
 * the same state and callbacks.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("unused")
internal class FrpAccountItem(
    private val state: FrpUiState,
    private val onRefresh: () -> Unit,
    private val onLogout: () -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface,
            ),
        ) {
            // Card's content lambda runs in a ColumnScope, so `this` is passed as the scope the
            // content class expects.
            FrpAccountCardContent(
                state = state,
                onRefresh = onRefresh,
                onLogout = onLogout,
            )(this)
        }
    }
}
