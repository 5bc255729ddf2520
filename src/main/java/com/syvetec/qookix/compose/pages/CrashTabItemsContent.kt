/*
 * Draws the crash entry at a list index as a full-width card with medium rounded corners on the
 * surface color, and fills it with CrashTabCardContent.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class CrashTabItemsContent(
    private val items: List<String>,
    private val onAnalyze: (String) -> Unit,
    private val onViewRaw: (String, (Result<String>) -> Unit) -> Unit,
    private val rawFilename: androidx.compose.runtime.MutableState<String?>,
    private val rawContent: androidx.compose.runtime.MutableState<String?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items; an index past the end throws.
        val name = items[index]
        val notificationShape = MaterialTheme.shapes.medium
        // this inside content is the card's ColumnScope, which is passed on to the card content.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = notificationShape,
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            content = { CrashTabCardContent(onAnalyze, name, onViewRaw, rawFilename, rawContent)(this) }
        )
    }
}
