/*
 * Builds the game settings pane from three settings groups: renderer (optional), memory and
 * advanced. GamePane is the entry point and decides which groups appear. Every edit flows outward,
 * either as a SettingsPatch through onChange or as a write to the shared editTarget state. No
 * control writes its own value back. Sliders, chips and text read from SettingsUiState and
 * renderer, so the screen only changes when the caller applies the patch and recomposes with new
 * state.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * Shows the current renderer and a scrollable row of chips, one for each Renderer entry, that
 * reports the chosen id through onRendererChange.
 */
internal class GameRendererRow(    private val renderer: String,    private val onRendererChange: (String) -> Unit) {
    @Composable
    operator fun invoke() {
        // The subtitle uses the hint of the matching Renderer entry, or the generic renderer hint
        // when no entry's id equals the current value.
        SettingsRow(stringResource(R.string.settings_renderer), (Renderer.entries.firstOrNull { it.id == renderer }?.let { stringResource(it.hintRes) }) ?: stringResource(R.string.settings_renderer_hint)) {
            // An id with no matching entry is shown as the raw string, so an unknown renderer is
            // still visible.
            Text(Renderer.entries.firstOrNull { it.id == renderer }?.let { stringResource(it.labelRes) } ?: renderer, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
        }
        // Horizontal scrolling keeps all chips reachable on narrow screens instead of wrapping
        // them.
        Row(modifier = Modifier.padding(horizontal = QkSpacing.md, vertical = 4.dp).horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs), verticalAlignment = Alignment.CenterVertically) {
            Renderer.entries.forEach { r ->
                val selected = renderer == r.id
                FilterChip(selected = selected, onClick = { onRendererChange(r.id) }, label = {
                    Text(stringResource(r.labelRes))
                })
            }
        }
    }
}

/**
 * Renders the memory group: an optional detection row and result card, the memory mode chips, the
 * max-memory slider and a read-only min-memory value.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ColumnScope.memorySettingsContent(
    state: SettingsUiState,
    onChange: (SettingsPatch) -> Unit,
    onDetectMemory: (() -> Unit)?,
    memoryInfo: MemoryInfoUi?,
    onDismissMemoryInfo: (() -> Unit)?,
) {
    if (onDetectMemory != null) {
        // Once detection has produced memoryInfo, the subtitle switches from the plain description
        // to a formatted result with the total, available and max megabytes.
        val desc = memoryInfo?.let {
            stringResource(R.string.panel_settings_detect_memory_result, it.totalMb, it.availableMb, it.maxMb)
        } ?: stringResource(R.string.panel_settings_detect_memory_desc)
        SettingsRow(
            title = stringResource(R.string.panel_settings_detect_memory),
            subtitle = desc,
            content = { GamePaneDetectContent(onDetectMemory)() }
        )
        // The card exists only while memoryInfo is non-null and lists total, used and available
        // memory as "<n> MB" lines.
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
                        // Apply sends MaxMemory before MinMemory as two separate patches and then
                        // calls onDismissMemoryInfo if it is set. In this pane, min memory changes
                        // only through this button.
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
        subtitle = stringResource(R.string.panel_settings_memory_mode_desc),
        fullWidthControl = true,
        content = {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
            ) {
                // Exactly one chip is marked selected when state.memoryMode matches an entry's id.
                // Tapping any chip sends that mode's id as a patch.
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
        subtitle = stringResource(R.string.panel_settings_max_memory_desc),
        content = {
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
        // With a range of 512 to 8192 and 14 steps, there are 16 stops spaced (8192 - 512) / 15 =
        // 512 MB apart. Dragging sends a MaxMemory patch on every move, truncated with toInt().
        Slider(
            value = state.maxMemoryMb.toFloat(),
            onValueChange = { onChange(SettingsPatch.MaxMemory(it.toInt())) },
            valueRange = 512f..8192f,
            steps = 14,
            modifier = Modifier.fillMaxWidth(),
        )
    }
    // The min value is only displayed here, with showDivider = false because this is the group's
    // last row.
    SettingsRow(
        title = stringResource(R.string.panel_settings_min_memory),
        subtitle = stringResource(R.string.panel_settings_min_memory_desc),
        showDivider = false,
        content = {
            Text(
                "${state.minMemoryMb} MB",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    )
}

/**
 * A two-column line with the label on the left and the value pushed to the right by SpaceBetween.
 */
@Composable
private fun MemoryLine(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        Text(value, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodySmall)
    }
}

/** 游戏设置合并页：渲染器（可选）+ 内存 + JVM/启动/Java */
@Composable
fun GamePane(
    renderer: String,
    onRendererChange: ((String) -> Unit)?,
    memoryInfo: MemoryInfoUi?,
    onDetectMemory: () -> Unit,
    onChange: (SettingsPatch) -> Unit,
    onDismissMemoryInfo: () -> Unit,
    state: SettingsUiState,
    editTarget: MutableState<EditTarget?>
) {
    // The renderer group is left out entirely when no change callback is given.
    if (onRendererChange != null) {
        SettingsGroup(title = stringResource(R.string.settings_group_renderer)) {
            GameRendererRow(renderer, onRendererChange)()
        }
    }

    // The memory group always gets a non-null onDetectMemory from here, so the detection row is
    // always shown in this pane.
    SettingsGroup(title = stringResource(R.string.settings_group_memory)) {
        memorySettingsContent(
            memoryInfo = memoryInfo,
            onDetectMemory = onDetectMemory,
            onChange = onChange,
            onDismissMemoryInfo = onDismissMemoryInfo,
            state = state
        )
    }

    SettingsGroup(
        title = stringResource(R.string.settings_group_advanced)
    ) {
        // A blank jvmArgs value shows the empty-default hint instead of an empty subtitle.
        SettingsRow(
            title = stringResource(R.string.suffix_jvmarg),
            subtitle = state.jvmArgs.ifBlank { stringResource(R.string.hint_value_empty_default) }
        ) {
            // Edit buttons only write which field to edit into the shared editTarget. This pane
            // never reads that value back.
            TextButton(onClick = { editTarget.value = EditTarget.JvmArgs }) {
                Text(stringResource(R.string.action_edit))
            }
        }

        SettingsRow(
            title = stringResource(R.string.suffix_run_argument),
            subtitle = state.gameArgs.ifBlank { stringResource(R.string.hint_value_empty_default) }
        ) {
            TextButton(onClick = { editTarget.value = EditTarget.GameArgs }) {
                Text(stringResource(R.string.action_edit))
            }
        }

        // Last row of the group: no divider below it
        SettingsRow(
            title = stringResource(R.string.suffix_java_path),
            subtitle = state.javaPath.ifBlank { stringResource(R.string.hint_value_empty_java) },
            showDivider = false
        ) {
            // Same pattern as the other rows, but a blank Java path shows its own Java-specific
            // hint.
            TextButton(onClick = { editTarget.value = EditTarget.JavaPath }) {
                Text(stringResource(R.string.action_edit))
            }
        }
    }
}
