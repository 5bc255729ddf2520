package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.compose.pages.settings.Renderer

/**
 * RendererMode chips come first, then Renderer chips. Every chip sends a Renderer patch with its
 * own id, even when already selected.
 */
internal class InstanceSettingsTabRendererChips(
    private val state: InstanceSettingsUiState,
    private val onChange: (InstanceSettingsPatch) -> Unit,
) {
    @Composable
    operator fun FlowRowScope.invoke() {
        RendererMode.entries.forEach { mode ->
            val selected = state.renderer == mode.id
            FilterChip(
                selected = selected,
                onClick = { onChange(InstanceSettingsPatch.Renderer(mode.id)) },
                label = {
                    Text(stringResource(mode.labelRes))
                },
            )
        }
        // This second group writes the same state.renderer field as the RendererMode chips, so an
        // id present in both enums selects a chip in each group.
        Renderer.entries.forEach { pr ->
            val selected = state.renderer == pr.id
            FilterChip(
                selected = selected,
                onClick = { onChange(InstanceSettingsPatch.Renderer(pr.id)) },
                label = {
                    Text(stringResource(pr.labelRes))
                },
            )
        }
    }
}
