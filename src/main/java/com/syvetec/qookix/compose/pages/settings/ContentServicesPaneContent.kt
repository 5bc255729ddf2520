/*
 * Builds the content-services settings pane from a SettingsUiState: a service key group, a
 * translation group and a plugin hub group. Every edit goes out through onChange as a
 * SettingsPatch, so this code keeps no settings of its own. Only which text editor is open is held
 * here, as four boolean states that rows raise and dialogs lower. The base, key, model and test
 * rows appear only for the custom translate provider. The test and cache rows appear only when
 * their callbacks are supplied.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

@Composable
fun ContentServicesPane(
    state: SettingsUiState,
    onChange: (SettingsPatch) -> Unit,
    onTestTranslateApi: (() -> Unit)? = null,
    translateTestHint: String? = null,
    testingTranslate: Boolean = false,
    onClearTranslationCache: (() -> Unit)? = null,
    clearTranslationHint: String? = null,
    clearingTranslation: Boolean = false,
    onOpenPlugins: () -> Unit = {},
) {
    // Whether each editable row's editor is open: the row's button raises it, the dialogs below
    // lower it.
    val editingKey = remember { mutableStateOf(false) }
    val editingApiBase = remember { mutableStateOf(false) }
    val editingApiKey = remember { mutableStateOf(false) }
    val editingApiModel = remember { mutableStateOf(false) }

    SettingsPane(title = stringResource(R.string.content_services_title)) {
        SettingsGroup(title = stringResource(R.string.settings_group_services)) {
            // The state object itself is passed rather than its value, so the row can set it and
            // make the key dialog below appear.
            apiKeyRow(state, editingKey)
        }
        SettingsGroup(title = stringResource(R.string.settings_section_translate)) {
            SettingsRow(
                title = stringResource(R.string.settings_translate_provider),
                subtitle = stringResource(R.string.settings_translate_provider_summary)
            ) { TranslateProviderRowContent(state, onChange) }
            SettingsRow(
                title = stringResource(R.string.settings_translate_mode),
                subtitle = stringResource(R.string.settings_translate_mode_summary),
                showDivider = false
            ) { AutoTranslateSwitch(state, onChange)() }
            // Any provider other than the one whose id matches TranslateProvider.Custom.id hides
            // the base, key, model and test rows.
            if (state.translateProvider == TranslateProvider.Custom.id) {
                SettingsRow(
                    title = stringResource(R.string.settings_translate_api_base),
                    subtitle = state.translateApiBase.ifBlank { stringResource(R.string.settings_translate_api_base_hint) }
                ) { ApiBaseButton(editingApiBase, state)() }
                SettingsRow(
                    title = "API Key",
                    subtitle = state.translateApiKey.ifBlank { stringResource(R.string.settings_translate_api_not_configured) }
                ) { TranslateApiKeyButton(editingApiKey, state)() }
                SettingsRow(
                    title = stringResource(R.string.settings_translate_api_model),
                    subtitle = state.translateApiModel.ifBlank { stringResource(R.string.settings_translate_api_not_configured) },
                    showDivider = onTestTranslateApi == null
                ) { ApiModelButton(editingApiModel, state)() }
                if (onTestTranslateApi != null) {
                    SettingsRow(
                        title = stringResource(R.string.settings_translate_test_title),
                        subtitle = translateTestHint ?: stringResource(R.string.settings_translate_test_summary),
                        showDivider = false
                    ) { TestTranslateButton(onTestTranslateApi, testingTranslate, state)() }
                }
            }
            // Unlike the custom rows, this row depends only on whether the callback was supplied,
            // not on the provider.
            if (onClearTranslationCache != null) {
                SettingsRow(
                    title = stringResource(R.string.settings_translation_cache_title),
                    subtitle = clearTranslationHint ?: stringResource(R.string.settings_translation_cache_summary),
                    showDivider = false
                ) { ClearTranslationCacheButton(onClearTranslationCache, clearingTranslation)() }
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

    // The dialogs are composed outside the pane, and each exists only while its flag is true.
    // Lowering the flag removes the dialog and drops any text typed into it.
    if (editingKey.value) {
        // The dialog opens prefilled with the currently saved key.
        TextInputDialog(stringResource(R.string.content_curseforge_key_dialog_title), state.curseforgeKey, "API Key",
            confirmText = stringResource(R.string.common_save),
            onDismiss = { editingKey.value = false },
            onConfirm = { v -> editingKey.value = false; onChange(SettingsPatch.CurseforgeKey(v)) })
    }
    if (editingApiBase.value) {
        TextInputDialog(stringResource(R.string.content_translate_api_base_title), state.translateApiBase, stringResource(R.string.content_translate_api_base_label),
            confirmText = stringResource(R.string.content_translate_save),
            onDismiss = { editingApiBase.value = false },
            onConfirm = { v -> editingApiBase.value = false; onChange(SettingsPatch.TranslateApiBase(v)) })
    }
    if (editingApiKey.value) {
        TextInputDialog(stringResource(R.string.content_translate_key_dialog_title), state.translateApiKey, "API Key",
            confirmText = stringResource(R.string.content_translate_key_save),
            onDismiss = { editingApiKey.value = false },
            onConfirm = { v -> editingApiKey.value = false; onChange(SettingsPatch.TranslateApiKey(v)) })
    }
    if (editingApiModel.value) {
        TextInputDialog(stringResource(R.string.content_translate_model_dialog_title), state.translateApiModel, stringResource(R.string.content_translate_model_label),
            confirmText = stringResource(R.string.content_translate_model_save),
            onDismiss = { editingApiModel.value = false },
            onConfirm = { v -> editingApiModel.value = false; onChange(SettingsPatch.TranslateApiModel(v)) })
    }
}

/** 单行文本编辑对话框：initial 预填，确认时把输入原样交给 onConfirm。 */
@Composable
internal fun TextInputDialog(
    title: String,
    initial: String,
    label: String,
    confirmText: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // The text state has no key, so changes to initial while the dialog is open are ignored.
    // Because the callers remove the dialog on close, the next opening starts again from the
    // current initial value.
    var text by remember { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { OutlinedTextField(value = text, onValueChange = { text = it }, label = { Text(label) }, singleLine = true) },
        confirmButton = { TextButton(onClick = { onConfirm(text) }) { Text(confirmText) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_cancel)) } },
    )
}
