/*
 * Wraps the files card content in a full-width, medium-rounded Card in the low surface container
 * colour. onOpenFiles is passed through so the card's button triggers the caller's action.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun FilesTabItemContent(onOpenFiles: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
    ) {
        FilesTabCardContent(onOpenFiles)
    }
}
