package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/** 游戏设置合并页：渲染器（可选）+ 内存 + JVM/启动/Java */
@Composable
private fun GamePaneContent(
    renderer: String,
    onRendererChange: ((String) -> Unit)?,
    memoryInfo: MemoryInfoUi?,
    onDetectMemory: () -> Unit,
    onChange: (String) -> Unit,
    onDismissMemoryInfo: () -> Unit,
    state: SettingsUiState,
    editTarget: MutableState<EditTarget?>
) {
    // A null handler hides the renderer group entirely, so callers opt in by passing one.
    if (onRendererChange != null) {
        SettingsGroup(title = stringResource(R.string.settings_group_renderer)) {
            rendererSettingsContent(renderer, onRendererChange)
        }
    }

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
        // A blank value shows the "empty default" hint rather than an empty subtitle.
        SettingsRow(
            title = stringResource(R.string.suffix_jvmarg),
            subtitle = state.jvmArgs.ifBlank { stringResource(R.string.hint_value_empty_default) }
        ) {
            // The buttons only set editTarget; opening the editor is left to whoever observes that
            // state.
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
            TextButton(onClick = { editTarget.value = EditTarget.JavaPath }) {
                Text(stringResource(R.string.action_edit))
            }
        }
    }
}
