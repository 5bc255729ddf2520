package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * One chip per MemoryMode2 entry. Selection is an id match against state.memoryMode, so an id no
 * entry has leaves every chip unselected.
 */
internal class InstanceSettingsTabMemoryModeChips(
    private val state: InstanceSettingsUiState,
    private val onChange: (InstanceSettingsPatch) -> Unit,
) {
    @Composable
    operator fun FlowRowScope.invoke() {
        MemoryMode2.entries.forEach { mode ->
            val selected = state.memoryMode == mode.id
            FilterChip(
                selected = selected,
                onClick = { onChange(InstanceSettingsPatch.MemoryMode(mode.id)) },
                label = {
                    Text(stringResource(mode.labelRes))
                },
            )
        }
    }
}
