package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * Memory settings pane. The detect section shows only when onDetectMemory is given; the mode, max
 * and min rows always show.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ColumnScope.GamePane(
    state: SettingsUiState,
    onChange: (SettingsPatch) -> Unit,
    onDetectMemory: (() -> Unit)?,
    memoryInfo: MemoryInfoUi?,
    onDismissMemoryInfo: (() -> Unit)?,
) {
    // A null onDetectMemory hides both the detect row and the result card, even when memoryInfo is
    // set.
    if (onDetectMemory != null) {
        // With no detection result, the row shows the generic description instead of the measured
        // figures.
        val desc = memoryInfo?.let {
            stringResource(R.string.panel_settings_detect_memory_result, it.totalMb, it.availableMb, it.maxMb)
        } ?: stringResource(R.string.panel_settings_detect_memory_desc)
        SettingsRow(
            title = stringResource(R.string.panel_settings_detect_memory),
            description = desc,
            action = { DetectMemoryButton(onClick = onDetectMemory) }
        )
        // The card shows only while memoryInfo is non-null. Dismissing it depends on the caller
        // clearing memoryInfo.
        memoryInfo?.let { info ->
            Card(
                modifier = Modifier.fillMaxWidth().padding(horizontal = QkSpacing.md, vertical = 6.dp),
                shape = MaterialTheme.shapes.medium,
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            ) {
                Column(modifier = Modifier.padding(QkSpacing.md)) {
                    Text(stringResource(R.string.panel_settings_available_memory), style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
                    Spacer(Modifier.height(QkSpacing.xs))
                    MemoryLine(stringResource(R.string.panel_settings_total), "${info.totalMb} MB")
                    MemoryLine(stringResource(R.string.panel_settings_used), "${info.usedMb} MB")
                    MemoryLine(stringResource(R.string.panel_settings_available), "${info.availableMb} MB")
                    Spacer(Modifier.height(QkSpacing.xs))
                    Row(horizontalArrangement = Arrangement.spacedBy(QkSpacing.sm), verticalAlignment = Alignment.CenterVertically) {
                        // Sends two separate patches, max before min, then dismisses the card.
                        // With no dismiss callback the card stays after applying.
                        Button(
                            onClick = {
                                onChange(SettingsPatch.MaxMemory(info.maxMb))
                                onChange(SettingsPatch.MinMemory(info.minMb))
                                onDismissMemoryInfo?.invoke()
                            }
                        ) { Text(stringResource(R.string.dialog_apply_format, info.maxMb)) }
                    }
                }
            }
        }
    }
    SettingsRow(
        title = stringResource(R.string.panel_settings_memory_mode),
        description = stringResource(R.string.panel_settings_memory_mode_desc),
        stacked = true,
        action = {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
            ) {
                // Chips follow MemoryMode.entries order. Selection compares ids, so a stored id
                // that matches no entry leaves every chip unselected.
                MemoryMode.entries.forEach { mode ->
                    FilterChip(
                        selected = state.memoryMode == mode.id,
                        onClick = { onChange(SettingsPatch.MemoryMode(mode.id)) },
                        label = { Text(stringResource(mode.labelRes)) },
                    )
                }
            }
        }
    )
    SettingsRow(
        title = stringResource(R.string.panel_settings_max_memory),
        description = stringResource(R.string.panel_settings_max_memory_desc),
        action = {
            Text(
                "${state.maxMemoryMb} MB",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    )
    Column(
        modifier = Modifier.padding(horizontal = QkSpacing.md, vertical = 4.dp),
    ) {
        // 14 steps across 512..8192 give 16 stops spaced 512 MB apart (512, 1024, … 8192). Snapped
        // values are whole numbers, so toInt() loses nothing.
        Slider(
            value = state.maxMemoryMb.toFloat(),
            onValueChange = { onChange(SettingsPatch.MaxMemory(it.toInt())) },
            valueRange = 512f..8192f,
            steps = 14,
            modifier = Modifier.fillMaxWidth(),
        )
    }
    // Min memory is display-only here; it changes only through the detection apply button. It has
    // no divider because it is the last row.
    SettingsRow(
        title = stringResource(R.string.panel_settings_min_memory),
        description = stringResource(R.string.panel_settings_min_memory_desc),
        showDivider = false,
        action = {
            Text(
                "${state.minMemoryMb} MB",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    )
}

@Composable
private fun MemoryLine(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        Text(value, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodySmall)
    }
}
