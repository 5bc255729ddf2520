/*
 * Builds the appearance settings section as a run of SettingsRow entries plus a scale slider. Each
 * row's trailing content comes from a small helper class that is constructed and invoked inline.
 * Data moves one way: values are read from the SettingsUiState passed in, and every edit leaves
 * through onChange as a SettingsPatch. The caller must apply the patch and supply fresh state
 * before any control shows the change. showColorPicker is a flag owned by the caller and handed to
 * the accent color content, while onPickBackground is forwarded to the background button.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

// 设置 · 外观 pane 的内容。
class AppearancePane31(
    private val state: SettingsUiState,
    private val onChange: (SettingsPatch) -> Unit,
    private val showColorPicker: MutableState<Boolean>,
    private val onPickBackground: () -> Unit
) {

    /**
     * Rows appear on screen in the order they are called here. The pane keeps nothing of its own
     * beyond its constructor values, and each helper is rebuilt on every composition.
     */
    @Composable
    operator fun invoke() {
        // 强调色
        SettingsRow(
            title = stringResource(R.string.settings_appearance_accent_title),
            subtitle = stringResource(R.string.settings_appearance_accent_subtitle),
            bordered = true,
            content = { AppearanceColorContent(state, onChange, showColorPicker)() }
        )

        // Like the accent row, this row passes bordered = true, while the rows below leave that
        // flag at SettingsRow's default.
        SettingsRow(
            title = stringResource(R.string.settings_appearance_theme_title),
            subtitle = stringResource(R.string.settings_appearance_theme_subtitle),
            bordered = true,
            content = { ThemeModeRowContent(state, onChange)() }
        )

        // 全局缩放
        SettingsRow(
            title = stringResource(R.string.settings_appearance_scale_title),
            subtitle = if (state.uiScale == 100) stringResource(R.string.settings_appearance_scale_default)
                       else stringResource(R.string.settings_appearance_scale_custom),
            content = { UiScaleLabel(state)() }
        )

        // 缩放滑块（60–150），不是 100 时显示恢复按钮
        Column(modifier = Modifier.padding(horizontal = QkSpacing.md, vertical = 4.dp)) {
            // The slider's position comes from state.uiScale, so a drag only moves it once the
            // caller feeds the patch back into state. A range of 60 to 150 with steps = 8 gives
            // ten stops, 10 apart (60, 70, …, 150). Every drag update sends a patch, and toInt
            // drops any fraction.
            Slider(
                value = state.uiScale.toFloat(),
                onValueChange = { value -> onChange(SettingsPatch.UiScale(value.toInt())) },
                modifier = Modifier.fillMaxWidth(),
                valueRange = 60f..150f,
                steps = 8
            )
            // This uses the same test as the subtitle above: exactly 100 counts as the default and
            // hides the reset button, while any other value, such as 120, shows it.
            if (state.uiScale != 100) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Sends 100 as a patch; once state reflects it, this row disappears on the
                    // next composition.
                    TextButton(onClick = { onChange(SettingsPatch.UiScale(100)) }) {
                        Text(stringResource(R.string.settings_appearance_scale_reset))
                    }
                }
            }
        }

        // 挖孔避让：开关写进 UiPrefs 与本机偏好。The context is read from the composition here and
        // passed to the row content.
        SettingsRow(
            title = stringResource(R.string.settings_appearance_cutout_inset),
            subtitle = stringResource(R.string.settings_appearance_cutout_inset_desc),
            content = { CutoutInsetToggle(LocalContext.current)() }
        )

        // 背景壁纸
        SettingsRow(
            title = stringResource(R.string.settings_appearance_bg_title),
            subtitle = if (state.backgroundImage.isBlank()) stringResource(R.string.settings_appearance_bg_subtitle_unset)
                       else stringResource(R.string.settings_appearance_bg_subtitle_set),
            null,
            false,
            content = { BackgroundPickerButton(onPickBackground, state)() }
        )

        // 模糊强度（仅设置壁纸后展示）
        if (!state.backgroundImage.isBlank()) {
            // Uses the same non-blank test that switches the background subtitle to its "set"
            // text, so a path of only whitespace counts as unset and hides this row.
            SettingsRow(
                title = stringResource(R.string.settings_appearance_blur_title),
                subtitle = stringResource(R.string.settings_appearance_blur_subtitle),
                null,
                false,
                content = { ClearBackgroundButton(onChange)() }
            )
        }
    }
}
