package com.syvetec.qookix.compose.pages.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

// 首页模块开关行。
class AppearancePane32(
    private val state: SettingsUiState,
    private val onChange: (SettingsPatch) -> Unit
) : @Composable () -> Unit {

    /**
     * Four independent rows, one switch each, and every switch writes its own SettingsPatch, so
     * toggling one never touches another. Only the last row passes null and false as SettingsRow's
     * third and fourth arguments.
     */
    @Composable
    override fun invoke() {
        // 首页下载
        SettingsRow(
            title = stringResource(R.string.settings_theme_light_toggle),
            subtitle = stringResource(R.string.settings_theme_light_toggle_subtitle),
            content = AppearancePane321(state, onChange)
        )

        // 首页最近
        SettingsRow(
            title = stringResource(R.string.settings_theme_system_toggle),
            subtitle = stringResource(R.string.settings_theme_system_toggle_subtitle),
            content = AppearancePane322(state, onChange)
        )

        // 首页统计
        SettingsRow(
            title = stringResource(R.string.settings_theme_density_toggle),
            subtitle = stringResource(R.string.settings_theme_density_toggle_subtitle),
            content = AppearancePane323(state, onChange)
        )

        // 资讯
        SettingsRow(
            title = stringResource(R.string.settings_theme_filled_toggle),
            subtitle = stringResource(R.string.settings_theme_filled_toggle_subtitle),
            null,
            false,
            content = AppearancePane324(state, onChange)
        )
    }
}
