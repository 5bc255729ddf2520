/*
 * Shows a button that runs the translation API test; it is enabled only when no test is running
 * and an API base is set, and its label switches to a testing message during a run.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

class TestTranslateButton(
    private val onTestTranslateApi: () -> Unit,
    private val testingTranslate: Boolean,
    private val state: SettingsUiState
) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = onTestTranslateApi,
            enabled = !testingTranslate && !state.translateApiBase.isBlank()
        ) {
            Text(
                if (testingTranslate) {
                    stringResource(R.string.settings_translate_api_testing)
                } else {
                    stringResource(R.string.settings_translate_api_test_button)
                }
            )
        }
    }
}
