package com.syvetec.qookix.compose.pages.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * 设置项 · 下载选项一组展示行
 */
@Composable
internal fun DownloadOptionRows(
    state: SettingsUiState,
    onChange: (SettingsPatch) -> Unit,
    onCheckUpdate: (() -> Unit)?,
) {
    // Only the update-source row sets vertical = true, because its chips can wrap across lines.
    // The check-update row is last and drops its divider.
    SettingsRow(
        title = stringResource(R.string.settings_auto_update),
        description = stringResource(R.string.settings_auto_update_desc),
        control = { AutoUpdateSwitch(state, onChange) },
    )
    SettingsRow(
        title = stringResource(R.string.settings_update_source),
        description = stringResource(R.string.settings_update_source_desc),
        vertical = true,
        control = { UpdateSourceFlowRow(state, onChange) },
    )
    SettingsRow(
        title = stringResource(R.string.settings_check_update),
        description = stringResource(R.string.settings_check_update_desc),
        showDivider = false,
        control = { CheckUpdateButton(onCheckUpdate) },
    )
}
