/*
 * Lays out three settings rows in order: an auto-update switch, a full-width list of update source
 * chips, and a check-update button. State and onChange pass straight through to the switch and the
 * chips, while onCheckUpdate goes only to the button.
 */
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
    SettingsRow(
        title = stringResource(R.string.settings_auto_update),
        subtitle = stringResource(R.string.settings_auto_update_desc),
        content = { AutoUpdateSwitch(state, onChange) },
    )
    SettingsRow(
        title = stringResource(R.string.settings_update_source),
        subtitle = stringResource(R.string.settings_update_source_desc),
        fullWidthControl = true,
        content = { UpdateSourceFlowRow(state, onChange) },
    )
    // Last row of the group, so it draws no divider below.
    SettingsRow(
        title = stringResource(R.string.settings_check_update),
        subtitle = stringResource(R.string.settings_check_update_desc),
        showDivider = false,
        content = { CheckUpdateButton(onCheckUpdate) },
    )
}
