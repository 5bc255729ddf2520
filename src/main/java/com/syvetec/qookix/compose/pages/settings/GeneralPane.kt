/*
 * Renders the general settings pane as four groups: close behavior, keep open and auto launch;
 * screen orientation; mirror source with a status line; and detected memory. No control changes
 * state itself. Each chip or switch sends a SettingsPatch through onChange, and what is shown is
 * read back only from the SettingsUiState passed in, so a change is visible only after the caller
 * applies the patch and recomposes. The memory figure comes from availableMemoryMb, and the
 * refresh button only calls onRefreshMemory, so the caller must supply the new value.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 设置 · 通用面板：
 * - 行为（关闭行为 / 保持打开 / 开机自启）
 * - 画面方向
 * - Mirror 源
 * - 可用物理内存
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun GeneralPane(
    state: SettingsUiState,
    onChange: (SettingsPatch) -> Unit,
    availableMemoryMb: Int = 0,
    onRefreshMemory: () -> Unit = {},
) {
    SettingsPane(title = stringResource(R.string.settings_pane_general)) {
        // ==== 行为 ====
        SettingsGroup(title = stringResource(R.string.settings_pane_behavior)) {
            // 关闭行为
            SettingsRow(
                title = stringResource(R.string.settings_close_behavior_label),
                subtitle = stringResource(R.string.settings_close_behavior_help),
                fullWidthControl = true,
            ) {
                // FlowRow wraps the chips onto further lines when they do not fit, with the same
                // xs spacing horizontally and vertically.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                    verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                ) {
                    // One chip is built for every CloseBehavior entry, in declaration order. A
                    // chip is selected only when its id equals state.closeBehavior, so a stored id
                    // that matches no entry leaves every chip unselected. Clicking an already
                    // selected chip still sends the patch.
                    CloseBehavior.entries.forEach { behavior ->
                        FilterChip(
                            selected = state.closeBehavior == behavior.id,
                            onClick = { onChange(SettingsPatch.CloseBehavior(behavior.id)) },
                            label = { Text(stringResource(behavior.labelRes)) },
                        )
                    }
                }
            }
            // 保持打开
            SettingsRow(
                title = stringResource(R.string.settings_keep_open_label),
                subtitle = stringResource(R.string.settings_keep_open_help),
            ) {
                // The switch is controlled by state.keepOpen. If the caller ignores the KeepOpen
                // patch, the switch returns to its previous position on the next recomposition.
                Switch(
                    checked = state.keepOpen,
                    onCheckedChange = { onChange(SettingsPatch.KeepOpen(it)) },
                )
            }
            // 开机自启
            SettingsRow(
                title = stringResource(R.string.settings_auto_launch_label),
                subtitle = stringResource(R.string.settings_auto_launch_help),
                showDivider = false,
            ) {
                // This switch works the same way, reading state.autoLaunch and sending only the
                // toggled boolean.
                Switch(
                    checked = state.autoLaunch,
                    onCheckedChange = { onChange(SettingsPatch.AutoLaunch(it)) },
                )
            }
        }

        // ==== 画面方向 ====
        SettingsGroup(title = stringResource(R.string.settings_orientation_label)) {
            // The group title and the row title use the same orientation label string.
            SettingsRow(
                title = stringResource(R.string.settings_orientation_label),
                subtitle = stringResource(R.string.settings_orientation_help),
                showDivider = false,
                fullWidthControl = true,
            ) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                    verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                ) {
                    // This follows the same chip pattern as close behavior: selection compares
                    // mode.id with state.orientation, and a click sends SettingsPatch.Orientation
                    // with that id.
                    OrientationMode.entries.forEach { mode ->
                        FilterChip(
                            selected = state.orientation == mode.id,
                            onClick = { onChange(SettingsPatch.Orientation(mode.id)) },
                            label = { Text(stringResource(mode.labelRes)) },
                        )
                    }
                }
            }
        }

        // ==== Mirror ====
        SettingsGroup(title = stringResource(R.string.cat_network)) {
            SettingsRow(
                title = stringResource(R.string.settings_mirror_label),
                subtitle = stringResource(R.string.settings_mirror_help),
                fullWidthControl = true,
            ) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                    verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                ) {
                    // Selection compares preset.id with state.mirror. The status row below reads
                    // the same field.
                    MirrorPreset.entries.forEach { preset ->
                        FilterChip(
                            selected = state.mirror == preset.id,
                            onClick = { onChange(SettingsPatch.Mirror(preset.id)) },
                            label = { Text(stringResource(preset.labelRes)) },
                        )
                    }
                }
            }
            // This is a read-only status row with an empty control slot. The subtitle is the label
            // of the first MirrorPreset whose id equals state.mirror. If no preset matches, for
            // example when the stored id is unknown, it falls back to the offline text.
            SettingsRow(
                title = stringResource(R.string.settings_network_mirror_status_title),
                subtitle = MirrorPreset.entries.firstOrNull { it.id == state.mirror }
                    ?.let { stringResource(it.labelRes) }
                    ?: stringResource(R.string.settings_network_mirror_status_offline),
                showDivider = false,
            ) {}
        }

        // ==== 性能 ====
        SettingsGroup(title = stringResource(R.string.settings_performance_section)) {
            SettingsRow(
                title = stringResource(R.string.settings_memory_label),
                subtitle = stringResource(R.string.proot_memory_hint),
                showDivider = false,
            ) {
                // Any value of 0 or less counts as unknown, and that includes the default of 0
                // when the caller passes nothing. For example, 3072 is formatted into
                // settings_memory_detected, while 0 or -1 shows settings_memory_unknown.
                val memLabel = if (availableMemoryMb > 0) {
                    stringResource(R.string.settings_memory_detected, availableMemoryMb)
                } else {
                    stringResource(R.string.settings_memory_unknown)
                }
                Text(
                    text = memLabel,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // The button only forwards the click. With the default empty lambda it does
                // nothing, and the label changes only when the caller passes a new
                // availableMemoryMb.
                Button(onClick = onRefreshMemory) {
                    Text(stringResource(R.string.settings_memory_refresh))
                }
            }
        }
    }
}
