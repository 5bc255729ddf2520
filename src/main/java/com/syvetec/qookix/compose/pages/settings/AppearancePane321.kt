/*
 * Switch bound to state.showHomeDownloads that reports each toggle as a ShowHomeDownloads patch.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.runtime.Composable
import androidx.compose.material3.Switch

class AppearancePane321(
    private val state: SettingsUiState,
    private val onChange: (SettingsPatch) -> Unit
) {
    @Composable
    operator fun invoke() {
        // It shows the new position only after the caller updates state.
        Switch(checked = state.showHomeDownloads, onCheckedChange = { value -> onChange(SettingsPatch.ShowHomeDownloads(value)) })
    }
}
