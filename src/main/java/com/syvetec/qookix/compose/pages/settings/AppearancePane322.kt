/*
 * Switch showing state.showHomeRecent and sending each flip as a ShowHomeRecent patch.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.runtime.Composable
import androidx.compose.material3.Switch

class AppearancePane322(
    private val state: SettingsUiState,
    private val onChange: (SettingsPatch) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The checked value always comes from state, never from the click itself.
        Switch(checked = state.showHomeRecent, onCheckedChange = { value -> onChange(SettingsPatch.ShowHomeRecent(value)) })
    }
}
