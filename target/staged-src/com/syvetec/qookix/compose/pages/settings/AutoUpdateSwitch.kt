package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * 自动更新 · 开关
 */
@Composable
internal fun AutoUpdateSwitch(state: SettingsUiState, onChange: (SettingsPatch) -> Unit) {
    // Keyed on onChange so the Switch gets the same callback across recompositions.
    val onAutoUpdate = remember(onChange) { { on: Boolean -> onChange(SettingsPatch.AutoUpdate(on)) } }
    Switch(checked = state.autoUpdate, onCheckedChange = onAutoUpdate)
}
