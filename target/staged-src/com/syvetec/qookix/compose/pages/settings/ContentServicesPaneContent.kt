package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Nullable callbacks hide their rows: the test row and the translation-cache row appear only when
 * a handler is passed.
 */
@Composable
private fun ContentServicesPane(
    state: SettingsUiState,
    onChange: (SettingsUiState) -> Unit,
    onTestTranslateApi: (() -> Unit)?,
    translateTestHint: String?,
    testingTranslate: Boolean,
    onClearTranslationCache: (() -> Unit)?,
    clearTranslationHint: String?,
    clearingTranslation: Boolean,
    onOpenPlugins: () -> Unit,
) {
    // Draft text for each editable row, kept across recompositions and handed to the row content
    // separately from the saved value in state.
    val editingKey = remember { mutableStateOf("") }
    val editingApiBase = remember { mutableStateOf("") }
    val editingApiKey = remember { mutableStateOf("") }
    val editingApiModel = remember { mutableStateOf("") }

    SettingsGroup(title = stringResource(R.string.settings_group_services)) {
        ServicesKeyRowContent(state, editingKey)
    }
    SettingsGroup(title = stringResource(R.string.settings_section_translate)) {
        SettingsRow(
            title = stringResource(R.string.settings_translate_provider),
            subtitle = stringResource(R.string.settings_translate_provider_summary),
            isFirst = true
        ) { TranslateProviderRowContent(state, onChange) }
        SettingsRow(
            title = stringResource(R.string.settings_translate_mode),
            subtitle = stringResource(R.string.settings_translate_mode_summary),
            showDivider = false
        ) { TranslateModeRowContent(state, onChange) }
        // Base, key, model and test rows exist only for the custom provider; other providers skip
        // this whole block.
        if (state.translateProvider == TranslateProvider.Custom.id) {
            SettingsRow(
                title = stringResource(R.string.settings_translate_api_base),
                subtitle = state.translateApiBase.ifBlank { stringResource(R.string.settings_translate_api_base_hint) }
            ) { TranslateApiBaseRowContent(editingApiBase, state) }
            SettingsRow(
                title = "API Key",
                subtitle = state.translateApiKey.ifBlank { stringResource(R.string.settings_translate_api_not_configured) }
            ) { TranslateApiKeyRowContent(editingApiKey, state) }
            // The model row draws a divider only when no test row follows it in this block.
            SettingsRow(
                title = stringResource(R.string.settings_translate_api_model),
                subtitle = state.translateApiModel.ifBlank { stringResource(R.string.settings_translate_api_not_configured) },
                showDivider = onTestTranslateApi == null
            ) { TranslateApiModelRowContent(editingApiModel, state) }
            if (onTestTranslateApi != null) {
                SettingsRow(
                    title = stringResource(R.string.settings_translate_test_title),
                    subtitle = translateTestHint ?: stringResource(R.string.settings_translate_test_summary),
                    showDivider = false
                ) { TranslateTestRowContent(onTestTranslateApi, testingTranslate, state) }
            }
        }
        // Shown for every provider, outside the custom-only block.
        if (onClearTranslationCache != null) {
            SettingsRow(
                title = stringResource(R.string.settings_translation_cache_title),
                subtitle = clearTranslationHint ?: stringResource(R.string.settings_translation_cache_summary),
                showDivider = false
            ) { ClearTranslationRowContent(onClearTranslationCache, clearingTranslation) }
        }
    }
    SettingsGroup(title = stringResource(R.string.settings_group_plugins_hub)) {
        SettingsRow(
            title = stringResource(R.string.settings_plugin_hub_manage),
            subtitle = stringResource(R.string.settings_plugin_hub_summary),
            showDivider = false
        ) {
            Button(onClick = onOpenPlugins) { Text(stringResource(R.string.settings_manage_action)) }
        }
    }
}
