package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * 更新源 chips
 */
@Composable
internal fun FlowRowScope.UpdateSourceChips(
    state: SettingsUiState,
    onChange: (SettingsPatch) -> Unit,
) {
    // Chips follow enum declaration order. A chip is selected by matching id, so an id that no
    // entry has leaves every chip unselected.
    UpdateSource.entries.forEach { source ->
        val selected = state.updateSource == source.id
        // Also keyed on source, because each chip's lambda captures its own id.
        val onClick = remember(onChange, source) { { onChange(SettingsPatch.UpdateSource(source.id)) } }
        FilterChip(
            selected = selected,
            onClick = onClick,
            label = { UpdateSourceLabel(source) },
        )
    }
}
