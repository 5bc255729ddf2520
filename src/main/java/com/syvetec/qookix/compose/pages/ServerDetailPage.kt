/*
 * Renders the detail screen for one hosted server as stateless Compose UI: every value shown comes
 * from a single ServerDetailUiState, and every user action goes out through a callback, so the
 * route owns all real changes. ServerDetailPage stacks a status toolbar, optional message and
 * notice banners, a tab row and the body of the selected tab, then draws any open dialogs on top.
 * Only two pieces of local state exist: the confirmDelete flag in ServerDetailPage, which both
 * delete entry points set, and MemoryCard's draft sizes, which reset whenever the state delivers
 * new values. PropertyLabel and PropertyValue turn one property into its name and a kind-specific
 * editor.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.QkTabRow
import kotlinx.coroutines.CoroutineScope

/**
 * 托管服务器详情页：顶部状态栏，下面按 [ServerTab] 分为控制台 / 文件 / 插件 / 配置 / 设置。
 * 状态全在 [ServerDetailUiState]，动作都交回 route。
 */
@Composable
fun ServerDetailPage(
    state: ServerDetailUiState,
    onTabChange: (ServerTab) -> Unit,
    onBack: () -> Unit,
    onStart: () -> Unit,
    onStop: () -> Unit,
    onCommandInputChange: (String) -> Unit,
    onSendCommand: () -> Unit,
    onQuickCommand: (String) -> Unit,
    onInstallCore: () -> Unit,
    onOpenDirectory: () -> Unit,
    onOpenFiles: () -> Unit,
    onSetProperty: (String, String) -> Unit,
    onToggleProperty: (String, Boolean) -> Unit,
    onSetEula: (Boolean) -> Unit,
    onToggleShare: (Boolean) -> Unit,
    onCopyRoom: (String) -> Unit,
    onDeletePlugin: (InstalledPlugin) -> Unit,
    onAskDeletePlugin: (InstalledPlugin) -> Unit,
    onOpenPluginsFolder: () -> Unit,
    onRefreshLogs: () -> Unit,
    onRequestBattery: () -> Unit,
    onSetMemory: (Int, Int) -> Unit,
    onDeleteServer: () -> Unit,
    onDismissNotice: () -> Unit,
    onDismissMessage: () -> Unit,
    onCancelPluginDelete: () -> Unit = {},
) {
    // Deleting asks first; the dialog lives here because both delete cards open it.
    var confirmDelete by remember { mutableStateOf(false) }
    // The body Box below takes weight(1f), so the toolbar, banners and tab row keep their natural
    // height and the selected tab fills whatever height is left.
    Column(modifier = Modifier.fillMaxSize()) {
        ServerDetailToolbar(
            serverName = state.serverName,
            running = state.running,
            addr = state.address,
            transitionStage = state.stage,
            coreInstalled = state.coreInstalled,
            installingCore = state.installingCore,
            onStart = onStart,
            onStop = onStop,
            onInstallCore = onInstallCore,
        )
        // Both banners can show at once, with the error-coloured message above the notice, and
        // each OK button calls only its own dismiss callback, so closing one leaves the other in
        // place.
        state.message?.let { ServerDetailBanner(it, MaterialTheme.colorScheme.errorContainer, onDismissMessage) }
        state.notice?.let { ServerDetailBanner(it, MaterialTheme.colorScheme.secondaryContainer, onDismissNotice) }
        // Tabs are mapped by enum order. The tab row is drawn from ServerTab.entries,
        // selectedIndex is the state tab's ordinal, and a tapped index is looked up in that same
        // list, so reordering ServerTab reorders labels and selection together. For example,
        // tapping index 2 reports the third entry.
        val tabs = ServerTab.entries
        QkTabRow(
            labels = tabs.map { stringResource(it.labelRes) },
            selectedIndex = state.tab.ordinal,
            onSelect = { onTabChange(tabs[it]) },
        )
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            when (state.tab) {
                ServerTab.Console -> ConsoleTab(state, onCommandInputChange, onSendCommand, onQuickCommand, onRefreshLogs)
                ServerTab.Files -> Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(QkSpacing.md),
                    verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
                ) {
                    FilesTabItemContent(onOpenFiles)
                    FilesTabDirectoryCardItem(onOpenDirectory)
                    FilesTabLogsCardItem(state, onRefreshLogs)
                    FilesTabMemoryCardItem(state, onSetMemory)
                    // The delete card only raises the confirmDelete flag; the confirmation dialog
                    // itself is drawn at the end of this page.
                    FilesTabDeleteCardItem({ confirmDelete = true }, state)
                }
                ServerTab.Plugins -> PluginsTab(state, onAskDeletePlugin, onOpenPluginsFolder)
                // The spinner appears only while loading with no properties yet. A reload that
                // already has a list keeps showing the old values instead of blanking the tab.
                ServerTab.Config ->
                    if (state.loading && state.properties.isEmpty()) {
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                    } else {
                        ConfigTabContent(PaddingValues(QkSpacing.md), state.properties, onSetProperty, onToggleProperty)
                    }
                // The trailing lambda is SettingsTab's onDelete and sets the same flag as the
                // Files tab's delete card, so one dialog serves both entry points.
                ServerTab.Settings -> SettingsTab(state, onSetEula, onToggleShare, onCopyRoom, onRequestBattery) {
                    confirmDelete = true
                }
            }
        }
    }
    // This dialog is driven by state.pendingPluginDelete rather than local state, and neither
    // button clears it here. It stays open until the route sets that field back to null.
    // Confirming passes the exact plugin the dialog names.
    state.pendingPluginDelete?.let { plugin ->
        AlertDialog(
            onDismissRequest = onCancelPluginDelete,
            title = { Text(stringResource(R.string.server_detail_delete_plugin_title)) },
            text = { Text(stringResource(R.string.server_detail_delete_plugin_message, plugin.fileName)) },
            confirmButton = { TextButton(onClick = { onDeletePlugin(plugin) }, content = ComposableSingletonsServerDetailPageKt21.lambda21) },
            dismissButton = { TextButton(onClick = onCancelPluginDelete, content = ComposableSingletonsServerDetailPageKt22.lambda22) },
        )
    }
    // Both buttons reset confirmDelete, so the dialog closes whichever way the user answers. The
    // reset happens before onDeleteServer runs.
    if (confirmDelete) {
        DeleteServerConfirmDialog(
            serverName = state.serverName,
            onConfirm = {
                confirmDelete = false
                onDeleteServer()
            },
            onDismiss = { confirmDelete = false },
        )
    }
}

/** 顶部状态栏：服务器名、运行状态与地址，右侧是启动 / 停止 / 安装服务端。 */
@Composable
fun ServerDetailToolbar(
    serverName: String,
    running: Boolean,
    addr: String,
    transitionStage: String,
    coreInstalled: Boolean,
    installingCore: Boolean,
    onStart: () -> Unit,
    onStop: () -> Unit,
    onInstallCore: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = QkSpacing.md, vertical = QkSpacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                serverName,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleMedium,
            )
            // A pending stage (starting, stopping) is shown in place of the plain running state.
            val status = when {
                // A non-blank transitionStage wins over the running flag. A stage text is
                // therefore shown even while running is true, and the running or stopped label
                // appears only when no stage is pending.
                transitionStage.isNotBlank() -> transitionStage
                running -> stringResource(R.string.server_detail_running)
                else -> stringResource(R.string.server_detail_stopped)
            }
            // The address is appended only when the server runs and the address is not blank. A
            // running server with address A reads "status · A", while a stopped server never shows
            // an address, even if one is still set.
            Text(
                if (running && addr.isNotBlank()) "$status · $addr" else status,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(Modifier.width(QkSpacing.sm))
        // Without a core there is nothing to start, so install is the only action.
        when {
            // Installing is checked first, so a missing core hides start and stop even if running
            // is true. The button is disabled while installingCore is set and its label changes,
            // so a second install can't be requested during one in progress.
            !coreInstalled -> Button(onClick = onInstallCore, enabled = !installingCore) {
                Text(
                    stringResource(
                        if (installingCore) R.string.server_detail_installing else R.string.server_detail_install_core,
                    ),
                )
            }
            // A running server gets the tonal stop button; only a stopped server with an installed
            // core reaches the plain start button.
            running -> FilledTonalButton(onClick = onStop, content = ComposableSingletonsServerDetailPageKt20.lambda20)
            else -> Button(onClick = onStart) { Text(stringResource(R.string.server_detail_start)) }
        }
    }
}

/**
 * Draws one dismissible strip whose background colour comes from the caller. That is how
 * ServerDetailPage tells the error message from the neutral notice using the same composable.
 */
@Composable
private fun ServerDetailBanner(text: String, color: androidx.compose.ui.graphics.Color, onDismiss: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = QkSpacing.md, vertical = QkSpacing.xxs),
        shape = MaterialTheme.shapes.small,
        color = color,
    ) {
        // Only start padding is set, so the trailing OK button sits against the end edge; the text
        // takes the remaining width through weight(1f).
        Row(modifier = Modifier.padding(start = QkSpacing.md), verticalAlignment = Alignment.CenterVertically) {
            Text(text, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.server_detail_notice_ok)) }
        }
    }
}

@Composable
private fun ConsoleTab(
    state: ServerDetailUiState,
    onCommandInputChange: (String) -> Unit,
    onSendCommand: () -> Unit,
    onQuickCommand: (String) -> Unit,
    onRefreshLogs: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = QkSpacing.md)) {
        // The exit note, when present, is shown in the error colour above the log area.
        state.exitNote?.let {
            Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
        // The hint shown with no log lines depends on the run state: a running server says output
        // is awaited, a stopped one says the log is empty. It disappears as soon as the first line
        // arrives.
        if (state.logs.isEmpty()) {
            Text(
                stringResource(if (state.running) R.string.server_detail_waiting_output else R.string.server_detail_logs_empty),
                modifier = Modifier.padding(vertical = QkSpacing.sm),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The log view takes weight(1f), filling the space between the notes above and the two
        // control rows below, so those rows stay pinned at the bottom.
        ConsoleTabContent(Modifier.weight(1f).fillMaxWidth(), "", state.logs, {}, {})
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs)) {
            ComposableSingletonsServerDetailPageKt25.lambda25()
            // Each quick chip sends its literal command text through onQuickCommand. The chips are
            // disabled while the server is stopped, as there is no console to receive them.
            QUICK_COMMANDS.forEach { cmd ->
                AssistChip(onClick = { onQuickCommand(cmd) }, label = { Text(cmd) }, enabled = state.running)
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The input field and the send button follow state.running, but refresh has no enabled
            // flag, so logs can still be reloaded after the server has stopped.
            OutlinedTextField(
                value = state.commandInput,
                onValueChange = onCommandInputChange,
                modifier = Modifier.weight(1f),
                label = { Text(stringResource(R.string.server_detail_command_placeholder)) },
                singleLine = true,
                enabled = state.running,
            )
            IconButton(onClick = onSendCommand, enabled = state.running, content = ComposableSingletonsServerDetailPageKt3.lambda3)
            IconButton(onClick = onRefreshLogs, content = ComposableSingletonsServerDetailPageKt2.lambda2)
        }
    }
}

/**
 * Chip order follows this list, and each entry is sent exactly as written.
 */
private val QUICK_COMMANDS = listOf("list", "save-all")

@Composable
private fun PluginsTab(
    state: ServerDetailUiState,
    onAskDeletePlugin: (InstalledPlugin) -> Unit,
    onOpenPluginsFolder: () -> Unit,
) {
    // A lazy list is used because the plugin count is open-ended. The header row with the folder
    // button is always the first item, even while loading or empty.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(QkSpacing.md),
        verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
    ) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(stringResource(R.string.server_detail_plugins_title), fontWeight = FontWeight.SemiBold)
                    Text(
                        stringResource(R.string.server_detail_plugins_desc),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                OutlinedButton(onClick = onOpenPluginsFolder) { Text(stringResource(R.string.server_detail_plugins_folder)) }
            }
        }
        when {
            // The spinner shows only while loading with an empty list. A reload that already has
            // plugins keeps the current rows visible. With plugins present, one row is built per
            // index over state.plugins.
            state.pluginsLoading && state.plugins.isEmpty() -> item { CircularProgressIndicator() }
            state.plugins.isEmpty() -> item {
                Text(
                    stringResource(R.string.server_detail_plugins_empty),
                    color = MaterialTheme.colorScheme.outline,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            else -> items(state.plugins.size) { index -> PluginListItem(state.plugins, onAskDeletePlugin, state, index) }
        }
    }
}

@Composable
private fun SettingsTab(
    state: ServerDetailUiState,
    onSetEula: (Boolean) -> Unit,
    onToggleShare: (Boolean) -> Unit,
    onCopyRoom: (String) -> Unit,
    onRequestBattery: () -> Unit,
    onDelete: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(QkSpacing.md),
        verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
    ) {
        // The EULA switch is always enabled, and its description swaps between the agreed and
        // pending texts to match state.eulaAgreed.
        SettingsCard {
            SwitchRow(
                stringResource(R.string.server_settings_eula_title),
                stringResource(if (state.eulaAgreed) R.string.server_settings_eula_agreed else R.string.server_settings_eula_pending),
                state.eulaAgreed,
                true,
                onSetEula,
            )
        }
        // The route's share status text replaces the default description whenever it is not blank.
        // The switch is disabled while shareBusy is set, so toggles can't pile up during a pending
        // change.
        SettingsCard {
            SwitchRow(
                stringResource(R.string.server_detail_share_title),
                state.shareStatus.ifBlank { stringResource(R.string.server_detail_share_desc) },
                state.shareOn,
                !state.shareBusy,
                onToggleShare,
            )
            // The room row appears only once a non-blank room code exists, and copy passes the
            // code exactly as currently held in state.
            if (state.shareRoom.isNotBlank()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        stringResource(R.string.server_detail_share_room_code, state.shareRoom),
                        modifier = Modifier.weight(1f),
                        fontWeight = FontWeight.SemiBold,
                    )
                    TextButton(onClick = { onCopyRoom(state.shareRoom) }) {
                        Text(stringResource(R.string.server_detail_copy_room))
                    }
                }
            }
        }
        SettingsCard {
            FilledTonalButton(onClick = onRequestBattery, content = ComposableSingletonsServerDetailPageKt24.lambda24)
        }
        // The running flag is passed to the delete card, and its onDelete is the page's
        // confirmDelete setter, not the actual deletion.
        DeleteServerCard(running = state.running, onDelete = onDelete)
    }
}

@Composable
private fun SettingsCard(content: @Composable ColumnScope.() -> Unit) {
    // Wraps settings content in one padded low-surface card, so every settings group shares the
    // same shape, colour and inner padding.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
    ) {
        Column(modifier = Modifier.padding(QkSpacing.md), content = content)
    }
}

@Composable
private fun SwitchRow(title: String, desc: String, checked: Boolean, enabled: Boolean, onChange: (Boolean) -> Unit) {
    // The whole row toggles, so the title is as good a target as the switch.
    Row(
        modifier = Modifier.toggleable(value = checked, enabled = enabled, role = Role.Switch, onValueChange = onChange),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
            Text(desc, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // onCheckedChange is null, so the Switch does not handle taps itself. Every toggle goes
        // through the row's toggleable, which also reports the row as a single switch to
        // accessibility services.
        Switch(checked = checked, onCheckedChange = null, enabled = enabled)
    }
}

/** 内存卡片：最大 / 最小内存各一组 −/+，以 256 MB 为一步，保存后交回 route。 */
@Composable
internal fun MemoryCard(state: ServerDetailUiState, onSetMemory: (Int, Int) -> Unit) {
    // Each draft is remembered with the matching state value as its key. If the state gives 2048
    // and the user taps + twice, the draft shows 2560 but nothing is sent. When the route later
    // reports a new value, the draft is rebuilt from it and unsaved taps are lost.
    var maxMb by remember(state.maxMemoryMb) { mutableIntStateOf(state.maxMemoryMb) }
    var minMb by remember(state.minMemoryMb) { mutableIntStateOf(state.minMemoryMb) }
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Column(modifier = Modifier.padding(QkSpacing.md)) {
            Text(stringResource(R.string.server_detail_memory_title), fontWeight = FontWeight.SemiBold)
            Text(
                stringResource(R.string.server_detail_memory_desc),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // The suggestion line appears only when the suggested maximum is positive; zero or
            // below hides it.
            if (state.suggestedMaxMemoryMb > 0) {
                Text(
                    stringResource(R.string.server_detail_suggested_memory, state.suggestedMinMemoryMb, state.suggestedMaxMemoryMb),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // Minus never goes below one step. From 256, 256 − 256 = 0 is raised back to 256, and
            // from 300, 44 is also raised to 256. Plus has no upper limit here. Max and min are
            // adjusted independently.
            StepRow(stringResource(R.string.server_detail_memory_max, maxMb), { maxMb = (maxMb - MEMORY_STEP).coerceAtLeast(MEMORY_STEP) }, { maxMb += MEMORY_STEP })
            StepRow(stringResource(R.string.server_detail_memory_min, minMb), { minMb = (minMb - MEMORY_STEP).coerceAtLeast(MEMORY_STEP) }, { minMb += MEMORY_STEP })
            // Nothing leaves the card until this button is pressed; it sends the drafts in (max,
            // min) order, matching onSetMemory's parameter order.
            Button(onClick = { onSetMemory(maxMb, minMb) }, content = ComposableSingletonsServerDetailPageKt16.lambda16)
        }
    }
}

/**
 * In MB; this is both the size of one −/+ step and the smallest value minus can reach.
 */
private const val MEMORY_STEP = 256

@Composable
private fun StepRow(label: String, onMinus: () -> Unit, onPlus: () -> Unit) {
    // The label takes the free width, and the two buttons trail it in minus-then-plus order,
    // calling the given handlers unchanged.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
        TextButton(onClick = onMinus, content = ComposableSingletonsServerDetailPageKt14.lambda14)
        TextButton(onClick = onPlus, content = ComposableSingletonsServerDetailPageKt13.lambda13)
    }
}

/** 属性名与说明。 */
@Composable
internal fun PropertyLabel(ui: PropertyUi) {
    Text(ui.key, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyLarge)
    // The description line is skipped when blank, so properties without help text take a single
    // line.
    if (ui.description.isNotBlank()) {
        Text(ui.description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}

/** 属性值：按 [PropKind] 给出开关、−/+、选项或只读文本。 */
@Composable
internal fun PropertyValue(
    ui: PropertyUi,
    onSetProperty: (String, String) -> Unit,
    onToggleProperty: (String, Boolean) -> Unit,
) {
    when (ui.kind) {
        // Only the exact text "true" counts as on. Any other value, including "TRUE" or an empty
        // string, shows the switch off, and tapping it reports the new boolean through
        // onToggleProperty.
        PropKind.Bool -> Switch(checked = ui.value == "true", onCheckedChange = { onToggleProperty(ui.key, it) })
        PropKind.Int -> Row(verticalAlignment = Alignment.CenterVertically) {
            // An unparsable value counts as min. With value "" and min 0, n is 0, minus is
            // disabled and plus sends "1". Results are clamped into range: with value 25 and max
            // 20, plus is disabled and minus sends 24, clamped to "20". The middle text still
            // shows the raw value, not n.
            val n = ui.value.toIntOrNull() ?: ui.min
            TextButton(
                onClick = { onSetProperty(ui.key, (n - 1).coerceIn(ui.min, ui.max).toString()) },
                enabled = n > ui.min,
                content = ComposableSingletonsServerDetailPageKt17.lambda17,
            )
            Text(ui.value, style = MaterialTheme.typography.bodyLarge)
            TextButton(
                onClick = { onSetProperty(ui.key, (n + 1).coerceIn(ui.min, ui.max).toString()) },
                enabled = n < ui.max,
                content = ComposableSingletonsServerDetailPageKt15.lambda15,
            )
        }
        // Tapping the already selected chip sends nothing, so only a real change reaches
        // onSetProperty. A value that matches no choice leaves every chip unselected.
        PropKind.Choice -> Row(horizontalArrangement = Arrangement.spacedBy(QkSpacing.xxs)) {
            ui.choices.forEach { choice ->
                FilterChip(
                    selected = ui.value == choice,
                    onClick = { if (ui.value != choice) onSetProperty(ui.key, choice) },
                    label = { Text(choice) },
                )
            }
        }
        // Read-only values are shown as muted plain text with no way to change them.
        PropKind.ReadOnly -> Text(ui.value, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** The files card's button label. */
@Composable
internal fun RowScope.FilesTabButtonLabel() = ServerDetailLabel5()

/** A quieter outlined button for secondary actions. */
@Composable
internal fun SecondaryButton(
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource,
    content: @Composable RowScope.() -> Unit,
) = OutlinedButton(onClick = onClick, interactionSource = interactionSource, content = content)

/** Padding that keeps a list's last row clear of the bottom edge. */
internal fun safeBottomContentPadding(): PaddingValues = PaddingValues(bottom = QkSpacing.lg)

/** Puts [text] on the clipboard; here it cannot, so the caller hands the text on through its onCopy. */
internal fun copyPlainTextToClipboard(clipboard: Clipboard, scope: CoroutineScope, text: String): Boolean =
    false
