/*
 * Shows a settings button for the translation API base; clicking only flips the shared editing
 * flag to true, so opening an editor is left to whatever reads that flag.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

class ApiBaseButton(
    private val editingApiBase: MutableState<Boolean>,
    private val state: SettingsUiState
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = { editingApiBase.value = true }) {
            Text(
                if (state.translateApiBase.isBlank()) {
                    stringResource(R.string.settings_translate_api_not_configured)
                } else {
                    stringResource(R.string.settings_translate_api_modify)
                }
            )
        }
    }
}
