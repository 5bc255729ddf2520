/*
 * Renders the plugins settings page in Compose. It shows a warning and install controls when
 * plugins are not ready, the list of installed plugins, an editor for the manifest URL, and any
 * error text. PluginsPane reads everything it shows from PluginsUiState and reports each user
 * action through its callbacks, so it changes no plugin data itself. It keeps two pieces of local
 * state: the edited manifest URL text and the plugin waiting for uninstall confirmation. An
 * uninstall tap on a row only sets that pending plugin; the dialog then calls onUninstallPlugin,
 * and only on confirm.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.SkeletonList

/**
 * Draws one plugin as a settings row. The subtitle joins the version and description, so version
 * "1.2" with description "Parses feeds" gives "v1.2 · Parses feeds". A blank version gives just
 * the description, and both blank give an empty subtitle.
 */
@Composable
private fun PluginRow(
    plugin: PluginUi,
    selected: Boolean,
    onToggle: (Boolean) -> Unit = {},
    onUninstall: () -> Unit = {},
) {
    SettingsRow(
        title = plugin.name,
        subtitle = buildString {
            if (plugin.version.isNotBlank()) append("v${plugin.version}")
            if (plugin.description.isNotBlank()) {
                // The separator is added only when the version text came first, so the subtitle
                // never starts with a dot.
                if (isNotEmpty()) append(" · ")
                append(plugin.description)
            }
        },
        selected = selected,
        // Tapping the row switches the plugin like its switch does.
        onClick = { onToggle(!plugin.enabled) },
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Switch(
                checked = plugin.enabled,
                onCheckedChange = onToggle,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // This only reports the tap; PluginsPane turns it into a confirmation step rather than
            // an immediate uninstall.
            IconButton(onClick = onUninstall) { Icon(Icons.Default.Delete, contentDescription = null) }
        }
    }
}

/**
 * Stateless apart from the pending-uninstall choice and the URL draft. All changes flow out
 * through the callbacks, and the caller is expected to push back a new PluginsUiState.
 */
@Composable
fun PluginsPane(
    state: PluginsUiState,
    onRefresh: () -> Unit,
    onInstallRecommended: () -> Unit,
    onTogglePlugin: (PluginUi, Boolean) -> Unit = { _, _ -> },
    onUninstallPlugin: (PluginUi) -> Unit = {},
    onSaveManifestUrl: (String) -> Unit = {},
) {
    // Holds the plugin whose uninstall awaits confirmation. A non-null value shows the dialog, and
    // both dismiss and confirm reset it to null.
    var pendingUninstall by remember { mutableStateOf<PluginUi?>(null) }

    SettingsPane(title = stringResource(R.string.settings_plugins_title)) {
        // The not-ready warning and the install-recommended controls appear only while state.ready
        // is false.
        if (!state.ready) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.large,
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
            ) {
                Text(stringResource(R.string.settings_plugins_not_ready), modifier = Modifier.padding(QkSpacing.md))
            }
            Spacer(modifier = Modifier.height(QkSpacing.md))
            // Disabled while busy so a second install cannot start mid-run; the label switches to
            // the installing text at the same time.
            FilledTonalButton(onClick = onInstallRecommended, enabled = !state.busy) {
                Text(
                    if (state.busy) {
                        stringResource(R.string.settings_plugins_installing)
                    } else {
                        stringResource(R.string.settings_plugins_install_recommended)
                    }
                )
            }
            // Install progress is only shown while busy and there is something to report
            if (state.busy && (state.installMessage.isNotBlank() || state.installProgress > 0f)) {
                Spacer(modifier = Modifier.height(QkSpacing.sm))
                Column {
                    // Progress is clamped into the bar's range, so a reported 1.3 shows as full
                    // and -0.2 as empty.
                    LinearProgressIndicator(
                        progress = { state.installProgress.coerceIn(0f, 1f) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Spacer(modifier = Modifier.height(QkSpacing.xs))
                    val installMessage = state.installMessage
                    Text(
                        if (installMessage.isBlank()) {
                            stringResource(R.string.settings_plugins_progress_default)
                        } else {
                            installMessage
                        },
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            Spacer(modifier = Modifier.height(QkSpacing.lg))
        }

        // The group title is formatted with the plugin count, so three plugins pass 3 into the
        // string resource.
        SettingsGroup(stringResource(R.string.settings_plugins_installed_group, state.plugins.size)) {
            when {
                // The skeleton appears only while loading with no plugins yet. A reload with
                // plugins already present keeps the current rows on screen.
                state.loading && state.plugins.isEmpty() -> {
                    Column(modifier = Modifier.padding(QkSpacing.md)) { SkeletonList(count = 2, itemHeight = 56.dp) }
                }
                state.plugins.isEmpty() -> {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(QkSpacing.md),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            stringResource(R.string.settings_plugins_empty),
                            modifier = Modifier.weight(1f),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        TextButton(onClick = onRefresh) { Text("Refresh") }
                    }
                }
                else -> {
                    // Each row gets callbacks bound to its own plugin. selected is true for every
                    // row but the last: with three plugins, rows 0 and 1 get true and row 2 gets
                    // false.
                    state.plugins.forEachIndexed { idx, ui ->
                        PluginRow(
                            plugin = ui,
                            selected = idx != state.plugins.lastIndex,
                            onToggle = { enabled -> onTogglePlugin(ui, enabled) },
                            onUninstall = { pendingUninstall = ui },
                        )
                    }
                }
            }
        }

        // This second Refresh button appears only when plugins exist, because the empty state
        // already has its own Refresh button.
        if (state.plugins.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(QkSpacing.sm)) {
                FilledTonalButton(onClick = onRefresh, enabled = !state.busy) { Text("Refresh") }
            }
        }

        Spacer(modifier = Modifier.height(QkSpacing.md))
        // Keyed on state.manifestUrl, so a new URL from state replaces the draft and discards
        // unsaved typing. While the URL stays the same, the typed text survives recomposition.
        var manifestUrlInput by remember(state.manifestUrl) { mutableStateOf(state.manifestUrl) }
        SettingsGroup(stringResource(R.string.settings_plugins_recommended_group)) {
            Column(modifier = Modifier.padding(QkSpacing.md)) {
                OutlinedTextField(
                    value = manifestUrlInput,
                    onValueChange = { manifestUrlInput = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                )
                // Sends the draft exactly as typed. It is disabled while busy, like the install
                // and refresh buttons.
                TextButton(onClick = { onSaveManifestUrl(manifestUrlInput) }, enabled = !state.busy) { Text("Save") }
            }
        }

        // The error line is shown only when state.error is non-null; a null error hides it along
        // with its spacer.
        if (state.error != null) {
            Spacer(modifier = Modifier.height(QkSpacing.sm))
            Text(
                state.error,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        Spacer(modifier = Modifier.height(QkSpacing.lg))
        Text(
            stringResource(R.string.settings_section_plugin_usages_desc),
            color = MaterialTheme.colorScheme.outline,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    // Dialogs
    pendingUninstall?.let { plugin ->
        ConfirmDialog(
            title = stringResource(R.string.settings_plugins_uninstall_title),
            text = stringResource(R.string.settings_plugins_uninstall_desc, plugin.name),
            confirmLabel = stringResource(R.string.settings_plugins_uninstall_title),
            destructive = true,
            onDismiss = { pendingUninstall = null },
            onConfirm = {
                pendingUninstall = null
                onUninstallPlugin(plugin)
            },
        )
    }
}
