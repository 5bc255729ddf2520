/*
 * Shows a switch for the auto-translate setting and reports each toggle as an AutoTranslate patch.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable

class AutoTranslateSwitch(
    private val state: SettingsUiState,
    private val onChange: (SettingsPatch) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The switch follows state, so it only moves once the caller applies the patch.
        Switch(
            checked = state.autoTranslate,
            onCheckedChange = { onChange(SettingsPatch.AutoTranslate(it)) }
        )
    }
}
