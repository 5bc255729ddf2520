/*
 * Renders one configuration property as a full-width rounded surface inside a lazy list item. The
 * property and both change callbacks pass straight through to ConfigTabPropertyContent.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun LazyItemScope.ConfigTabItemContent(
    ui: PropertyUi,
    onSetProperty: (String, String) -> Unit,
    onToggleProperty: (String, Boolean) -> Unit,
) {
    // Full width gives every property card the same width whatever its content.
    Surface(
        modifier = Modifier
            .fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.surface,
    ) {
        ConfigTabPropertyContent(ui, onSetProperty, onToggleProperty)
    }
}
