/*
 * Lays out four home page module rows. Each row pairs a title and description with a switch helper
 * that reads one boolean from state and reports flips through onChange.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

// 首页模块开关行。
class AppearancePane32(
    private val state: SettingsUiState,
    private val onChange: (SettingsPatch) -> Unit
) {

    /**
     * Only the last row passes null and false by position as SettingsRow's third and fourth
     * arguments; the first three rows leave those parameters at their defaults.
     */
    @Composable
    operator fun invoke() {
        // 首页下载
        SettingsRow(
            title = stringResource(R.string.settings_appearance_home_downloads),
            subtitle = stringResource(R.string.settings_appearance_home_downloads_desc),
            content = { AppearancePane321(state, onChange)() }
        )

        // 首页最近
        SettingsRow(
            title = stringResource(R.string.settings_appearance_home_recent),
            subtitle = stringResource(R.string.settings_appearance_home_recent_desc),
            content = { AppearancePane322(state, onChange)() }
        )

        // 首页统计
        SettingsRow(
            title = stringResource(R.string.settings_appearance_home_stats),
            subtitle = stringResource(R.string.settings_appearance_home_stats_desc),
            content = { AppearancePane323(state, onChange)() }
        )

        // 资讯
        SettingsRow(
            title = stringResource(R.string.settings_appearance_home_news),
            subtitle = stringResource(R.string.settings_appearance_home_news_desc),
            null,
            false,
            content = { AppearancePane324(state, onChange)() }
        )
    }
}
