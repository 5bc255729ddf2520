package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth

/**
 * Draws one content entry as a full-width surface with large rounded corners. The three callbacks
 * go unchanged to ContentUiItem, which handles update, toggle and uninstall.
 */
class ContentTabItemsContent(
    private val items: List<ContentUi>,
    private val onApplyUpdate: (ContentUi) -> Unit,
    private val onToggle: (ContentUi, Boolean) -> Unit,
    private val onUninstall: (ContentUi) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // This throws if the index is outside items, so the list size must match items.size.
        val item = items[index]
        val roundedShape = MaterialTheme.shapes.large
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = roundedShape,
            color = MaterialTheme.colorScheme.outlineVariant,
            content = { ContentUiItem(item, onApplyUpdate, onToggle, onUninstall)() }
        )
    }
}
