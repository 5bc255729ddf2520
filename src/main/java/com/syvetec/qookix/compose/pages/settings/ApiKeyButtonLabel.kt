/*
 * Picks the button text from whether state.curseforgeKey is blank, so a key made only of spaces
 * still counts as not configured.
 */
package com.syvetec.qookix.compose.pages.settings

import com.syvetec.qookix.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun apiKeyButtonLabel(state: SettingsUiState): String = if (state.curseforgeKey.isBlank()) {
    stringResource(R.string.pref_apikey_not_configured)
} else {
    stringResource(R.string.pref_apikey_open_config)
}
