package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Text button that opens the API key editor. */
@Composable
fun apiKeyButton(
    editingKey: MutableState<Boolean>,
    state: SettingsUiState,
): Unit = TextButton(onClick = { editingKey.value = true }) {
    // The click only sets the flag to true. Resetting it is left to whatever reads editingKey.
    Text(apiKeyButtonLabel(state))
}
