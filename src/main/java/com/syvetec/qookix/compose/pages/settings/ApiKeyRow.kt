/*
 * Builds the API key settings row, which shows the stored key as is, or a not-set string when the
 * key is blank, with the shared editing button in its content slot.
 */
package com.syvetec.qookix.compose.pages.settings

import com.syvetec.qookix.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

@Composable
fun apiKeyRow(state: SettingsUiState, editingKey: MutableState<Boolean>): Unit {
    val title = "API Key"
    val value = state.curseforgeKey.ifBlank { stringResource(R.string.pref_apikey_value_not_set) }
    SettingsRow(
        title = title,
        value = value,
        content = { apiKeyButton(editingKey, state) },
    )
}
