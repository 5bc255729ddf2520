package com.syvetec.qookix.compose.lansync

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class InstanceListItemContent(
    private val items: List<LanInstanceUi>,
    private val selectedIds: Set<String>,
    private val onToggle: (String) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val row = items[index]
        // Selection is read from the set given at construction; toggling only reports the row id
        // back to the caller.
        InstanceCard(row = row, selected = row.id in selectedIds, onToggle = { onToggle(row.id) })
    }
}
