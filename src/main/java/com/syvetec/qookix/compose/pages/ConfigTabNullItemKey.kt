/*
 * Lays out the configuration tab as a scrolling list with one card per property. It takes a
 * possibly null list of PropertyUi and forwards the set and toggle callbacks unchanged to each
 * card.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ConfigTabContent(
    padding: PaddingValues,
    properties: List<PropertyUi>?,
    onSetProperty: (String, String) -> Unit,
    onToggleProperty: (String, Boolean) -> Unit,
) {
    val listState = rememberLazyListState()
    // A null list is treated as empty, so the column shows no rows instead of failing.
    val items = properties.orEmpty()

    LazyColumn(
        state = listState,
        modifier = Modifier
            .fillMaxSize()
            .padding(padding),
    ) {
        items(items) { ui ->
            ConfigTabItemContent(ui, onSetProperty, onToggleProperty)
        }
    }
}
