/*
 * Renders a settings form for one instance from InstanceSettingsUiState, so the caller owns every
 * value and the dirty flag, and the form only shows them and reports changes. Most fields are
 * controlled: they show the state's value and change only when the caller applies the patch. The
 * maximum-memory field is the exception: it keeps its own text. Discarding goes through a
 * confirmation dialog held in local state. The export section keeps its three choices in
 * rememberSaveable holders and hands them, with the plan and the flags, to
 * InstanceSettingsTabExportContent. ExportToggle is a checkbox row that toggles when any part of
 * the row is tapped.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * The instance's Settings tab: memory mode and maximum, JVM and game arguments, alias, the
 * check-files switch and the renderer, saved together; below them, export as a modpack.
 * Every edit goes out as an [InstanceSettingsPatch]; saving is possible only after a successful
 * load ([canSave]) and while there are unsaved edits.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun InstanceSettingsTab(
    state: InstanceSettingsUiState,
    onChange: (InstanceSettingsPatch) -> Unit,
    onSave: () -> Unit,
    saving: Boolean,
    hint: String?,
    error: String?,
    onDismissHint: () -> Unit,
    exportPlan: ExportPlanUi?,
    exportPlanLoading: Boolean,
    exporting: Boolean,
    exportHint: String?,
    onExport: (Boolean, Boolean, Boolean) -> Unit,
    canSave: Boolean,
    onRetry: () -> Unit,
    onDiscard: () -> Unit,
) {
    // This local flag drives the discard dialog. Confirming clears the flag first and then calls
    // onDiscard.
    var confirmDiscard by remember { mutableStateOf(false) }
    // Discarding unsaved edits asks first.
    if (confirmDiscard) AlertDialog(
        onDismissRequest = { confirmDiscard = false },
        title = ComposableSingletonsInstanceSettingsTabKt.lambda_3,
        text = ComposableSingletonsInstanceSettingsTabKt.lambda_4,
        confirmButton = {
            TextButton(onClick = { confirmDiscard = false; onDiscard() }) { Text(stringResource(R.string.common_confirm)) }
        },
        dismissButton = {
            TextButton(onClick = { confirmDiscard = false }, content = ComposableSingletonsInstanceSettingsTabKt.lambda_2)
        },
    )

    // The whole form scrolls as one column. Padding is applied after verticalScroll, so it belongs
    // to the scrolled content and scrolls with it.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(QkSpacing.md),
        verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
    ) {
        // A failed load shows its message and a retry; the form stays read-only for saving.
        if (error != null) {
            Text(error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
            // The retry button appears only when saving is not allowed. An error that arrives
            // while canSave is true shows only the text.
            if (!canSave) OutlinedButton(onClick = onRetry, content = ComposableSingletonsInstanceSettingsTab4)
        }

        Text(stringResource(R.string.panel_settings_memory_mode), style = MaterialTheme.typography.titleSmall)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs)) {
            // The chip composable is built from the state and onChange and invoked inside the
            // FlowRow, so the chips wrap onto new lines when the width runs out.
            with(InstanceSettingsTabMemoryModeChips(state, onChange)) { invoke() }
        }
        // The hint is matched by mode id. A memoryMode with no MemoryMode2 entry shows no hint.
        MemoryMode2.entries.firstOrNull { it.id == state.memoryMode }?.let {
            Text(stringResource(it.hintRes), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // The maximum is the instance's own only in custom mode.
        if (state.memoryMode == MemoryMode2.Custom.id) {
            // The text is kept apart from the number so the field can be emptied while typing.
            var memText by remember(state.maxMemoryMb) { mutableStateOf(state.maxMemoryMb.toString()) }
            // Only digits are kept, at most six, so the field can hold values up to 999999 MB. A
            // patch goes out only for a positive number that differs from state.maxMemoryMb, so an
            // empty field or 0 stays local. Typing 2048 into a cleared field sends 2, 20, 204 and
            // 2048 in turn. Each change to maxMemoryMb resets the remembered text to match it.
            OutlinedTextField(
                value = memText,
                onValueChange = { t ->
                    memText = t.filter { it.isDigit() }.take(6)
                    memText.toIntOrNull()?.takeIf { it > 0 && it != state.maxMemoryMb }
                        ?.let { onChange(InstanceSettingsPatch.MaxMemory(it)) }
                },
                label = { Text(stringResource(R.string.panel_settings_max_memory)) },
                suffix = { Text("MB") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // Each keystroke sends the whole string. Because value is read from state, the text
        // changes only once the caller applies the patch.
        OutlinedTextField(
            value = state.jvmArgs,
            onValueChange = { onChange(InstanceSettingsPatch.JvmArgs(it)) },
            label = ComposableSingletonsInstanceSettingsTabKt.lambda_5,
            supportingText = ComposableSingletonsInstanceSettingsTab10,
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = state.gameArgs,
            onValueChange = { onChange(InstanceSettingsPatch.GameArgs(it)) },
            label = ComposableSingletonsInstanceSettingsTab11,
            supportingText = ComposableSingletonsInstanceSettingsTab12,
            modifier = Modifier.fillMaxWidth(),
        )
        // singleLine keeps the alias on one line, while the two argument fields above may wrap.
        OutlinedTextField(
            value = state.alias,
            onValueChange = { onChange(InstanceSettingsPatch.Alias(it)) },
            label = ComposableSingletonsInstanceSettingsTab13,
            placeholder = ComposableSingletonsInstanceSettingsTab2,
            supportingText = ComposableSingletonsInstanceSettingsTab3,
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // The row carries the toggle and the switch has no handler of its own, so one tap sends
        // exactly one CheckFiles patch.
        Row(
            Modifier.toggleable(
                value = state.checkFilesOnLaunch,
                role = Role.Switch,
                onValueChange = { onChange(InstanceSettingsPatch.CheckFiles(it)) },
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.instance_settings_check_files), Modifier.weight(1f))
            Switch(checked = state.checkFilesOnLaunch, onCheckedChange = null)
        }

        Text(stringResource(R.string.settings_group_renderer), style = MaterialTheme.typography.titleSmall)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs)) {
            // The renderer chips follow the same build-then-invoke pattern as the memory chips, so
            // they also wrap.
            with(InstanceSettingsTabRendererChips(state, onChange)) { invoke() }
        }

        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(QkSpacing.sm)) {
            // Save is enabled only when the load succeeded, there are edits and no save is
            // running. While saving, the label changes to the saving text.
            Button(onClick = onSave, enabled = canSave && state.dirty && !saving) {
                Text(stringResource(if (saving) R.string.file_editor_saving else R.string.common_save))
            }
            // Discard appears only while there are unsaved edits, and it only opens the
            // confirmation.
            if (state.dirty) {
                TextButton(onClick = { confirmDiscard = true }) { Text(stringResource(R.string.instance_settings_discard)) }
                Row(content = ComposableSingletonsInstanceSettingsTab1)
            }
        }
        // The hint row shows only while hint is non-null. The icon button asks the caller to clear
        // it through onDismissHint.
        hint?.let {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(it, Modifier.weight(1f), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyMedium)
                IconButton(onClick = onDismissHint, content = ComposableSingletonsInstanceSettingsTabKt.lambda_13)
            }
        }

        Spacer(Modifier.height(QkSpacing.md))
        Text(stringResource(R.string.instance_export_title), style = MaterialTheme.typography.titleSmall)
        // The export choices live here, so they survive a recomposition of the tab.
        val exportConfig = rememberSaveable { mutableStateOf(true) }
        // By default only the configuration is chosen for export. Saves and screenshots start
        // unchecked.
        val exportSaves = rememberSaveable { mutableStateOf(false) }
        val exportShots = rememberSaveable { mutableStateOf(false) }
        // The export content is built with the three holders so it can read and write them
        // directly, and it is invoked at once inside this column.
        InstanceSettingsTabExportContent(
            exportPlanLoading, exportPlan, onExport, exporting, exportHint, exportConfig, exportSaves, exportShots,
        )()
    }
}

/** 导出选项的勾选行；不可用时整行变灰。 */
@Composable
internal fun ExportToggle(label: String, checked: Boolean, enabled: Boolean = true, onChange: (Boolean) -> Unit) {
    // The whole row toggles, not only the box.
    Row(
        Modifier.toggleable(value = checked, enabled = enabled, role = Role.Checkbox, onValueChange = onChange),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A disabled option always shows unchecked, even when checked is true, while the text
        // turns to the outline colour.
        Checkbox(checked = checked && enabled, onCheckedChange = null, enabled = enabled)
        Text(
            label,
            color = if (enabled) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.outline,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
