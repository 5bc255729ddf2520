/*
 * Composables for five instance-detail tabs (content, saves, keys, logs and crash) that draw one
 * shared InstanceDetailUiState and pass every user action back through callbacks. They keep no
 * state of their own, except the crash tab's raw-report dialog. The content and saves tabs choose
 * among three faces in a fixed order: a skeleton while a first load has nothing to show, TabEmpty
 * once loaded with nothing, and otherwise a LazyColumn whose rows come from a row factory called
 * with each index. The logs and crash tabs call onLoad once when they enter composition. The keys
 * tab asks for the control buttons again whenever the current layout's name changes.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.SkeletonList

/**
 * Content tab: the kind chips with the content actions, then the files of the chosen kind, each with its switch,
 * update and uninstall. Callbacks take the entry's file name.
 */
@Composable
internal fun ContentTab(
    state: InstanceDetailUiState,
    onToggle: (String, Boolean) -> Unit,
    onUninstall: (String) -> Unit,
    onCheckUpdates: () -> Unit,
    onIdentify: () -> Unit,
    identifying: Boolean,
    onKindChange: (String) -> Unit,
    onImport: () -> Unit,
    onApplyUpdate: (String) -> Unit,
) {
    // The header box stays above the list whichever of the three faces the list shows below it.
    Column(Modifier.fillMaxSize()) {
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            // ContentTabBoxContent is built from the state and callbacks and then invoked with the
            // BoxWithConstraints scope, so the header can read the measured width.
            ContentTabBoxContent(state, onKindChange, identifying, onIdentify, onCheckUpdates, onImport)(this)
        }
        when {
            // The skeleton appears only when nothing is shown yet. A reload that already has files
            // keeps the old list on screen while loading is true.
            state.loading && state.content.isEmpty() -> SkeletonList(modifier = Modifier.padding(QkSpacing.md))
            // This case is reached only when loading has finished with no files, because a load in
            // progress with an empty list takes the branch above.
            state.content.isEmpty() -> TabEmpty(R.string.instance_detail_no_content_title, R.string.instance_detail_no_content_desc)
            else -> LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = QkSpacing.md, vertical = QkSpacing.xs),
                verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
            ) {
                // Each lambda maps an item to its rel before calling out, so the screen's
                // callbacks only ever receive the entry's rel string and never the item itself.
                val row = ContentTabItemsContent(state.content, { onApplyUpdate(it.rel) }, { item, on -> onToggle(item.rel, on) }, { onUninstall(it.rel) })
                // No key is given to items, so rows are matched by position and a change in the
                // list shifts compositions by index.
                items(state.content.size, contentType = ContentTabItemsContentType(ContentTabItemsDefaultKey, state.content)) { row(this, it) }
            }
        }
    }
}

/** The content actions: check updates, identify (busy while [identifying]) and import a local file. */
@Composable
internal fun ContentActions(onCheckUpdates: () -> Unit, onIdentify: () -> Unit, identifying: Boolean, onImport: () -> Unit) {
    // The three buttons sit in one row with xs spacing, and each label is capped to one line so
    // the row does not grow taller.
    Row(horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs), verticalAlignment = Alignment.CenterVertically) {
        OutlinedButton(onClick = onCheckUpdates) { Text(stringResource(R.string.instance_detail_check_updates), maxLines = 1) }
        // While identifying is true the button is disabled, so no second identify request starts
        // until the flag is cleared again.
        OutlinedButton(onClick = onIdentify, enabled = !identifying) {
            if (identifying) {
                // The 14 dp spinner and the 6 dp gap are placed before the label inside the
                // button, so the label stays visible while the work runs.
                CircularProgressIndicator(Modifier.size(14.dp), strokeWidth = 2.dp)
                Spacer(Modifier.width(6.dp))
            }
            Text(stringResource(R.string.instance_detail_identify), maxLines = 1)
        }
        OutlinedButton(onClick = onImport) { Text(stringResource(R.string.instance_detail_import_file), maxLines = 1) }
    }
}

/** Saves tab: one card per world with launch, back up and its backups. */
@Composable
internal fun SavesTab(
    state: InstanceDetailUiState,
    onBackup: (String) -> Unit,
    onRestore: (String, String) -> Unit,
    onLaunchWorld: (String) -> Unit,
    launchingWorld: String,
    onDeleteBackup: (String, String) -> Unit,
) {
    // This is the same three-way choice as the content tab: a skeleton only while a first load has
    // no worlds, TabEmpty once loaded with none, and otherwise one card per world.
    when {
        state.loading && state.worlds.isEmpty() -> SkeletonList(modifier = Modifier.padding(QkSpacing.md))
        state.worlds.isEmpty() -> TabEmpty(R.string.instance_detail_no_saves_title, R.string.instance_detail_no_saves_desc)
        else -> LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(QkSpacing.md),
            verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
        ) {
            // An empty launchingWorld means no world is launching.
            val card = SavesTabItemsContent(state.worlds, onLaunchWorld, launchingWorld.ifEmpty { null }, onBackup, onRestore, onDeleteBackup)
            // Each card is drawn by calling the factory with the item scope and the world's index.
            // As in the content tab, no key is given, so cards follow list position.
            items(state.worlds.size, contentType = SavesTabItemsContentType(SavesTabItemsNullKey, state.worlds)) { card(this, it) }
        }
    }
}

/** Keys tab: the control layouts with their actions, import, and the current layout's button passthrough. */
@Composable
internal fun KeysTab(
    state: InstanceDetailUiState,
    onSelect: (String) -> Unit,
    onEdit: (String) -> Unit,
    onRename: (String) -> Unit,
    onDuplicate: (String) -> Unit,
    onDelete: (String) -> Unit,
    onImport: () -> Unit,
    onExport: (String) -> Unit,
    onLoadControlButtons: () -> Unit,
    onSetPassthru: (Int, Boolean) -> Unit,
) {
    // The buttons belong to the current layout, so they are read again when it changes.
    LaunchedEffect(state.layouts.firstOrNull { it.current }?.name) { onLoadControlButtons() }
    // The header, the layouts, the passthrough heading and one row per control button sit in a
    // single LazyColumn in that order, so they all scroll together.
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(QkSpacing.md),
        verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
    ) {
        // weight(1f) gives the hint all the width the import button leaves free, so a long hint
        // wraps instead of pushing the button off screen.
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.instance_detail_keys_hint),
                    Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Import stays available even with no layouts, which is how the first layout can
                // be added from this tab.
                OutlinedButton(onClick = onImport) { Text(stringResource(R.string.instance_detail_import_layout)) }
            }
        }
        // With no layouts, TabEmpty is added as its own item. The layout items that follow then
        // have a count of zero, and the passthrough section below is still drawn.
        if (state.layouts.isEmpty()) item { TabEmpty(R.string.instance_detail_no_layouts_title, R.string.instance_detail_no_layouts_desc) }
        // Each row action builds the matching Layout*Action from the screen callback and the value
        // the row passes, then runs it at once. Nothing is kept between clicks.
        val row = KeysTabItemContent(
            state.layouts,
            { LayoutSelectAction(onSelect, it)() },
            { LayoutEditAction(onEdit, it)() },
            { LayoutRenameAction(onRename, it)() },
            { LayoutDuplicateAction(onDuplicate, it)() },
            { LayoutExportAction(onExport, it)() },
            { LayoutDeleteAction(onDelete, it)() },
        )
        // The layout rows take their content type from KeysTabContentTypeLookup, given the layouts
        // list and a lambda that returns "layout".
        items(state.layouts.size, contentType = KeysTabContentTypeLookup({ "layout" }, state.layouts)) { row(this, it) }
        item {
            // The heading and description always show, even before any buttons are read, so the
            // section is explained either way.
            Column(Modifier.padding(top = QkSpacing.sm)) {
                Text(stringResource(R.string.instance_detail_passthru), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
                Text(
                    stringResource(R.string.instance_detail_passthru_desc),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                // The empty note appears only when controlButtons holds no entries.
                if (state.controlButtons.isEmpty()) Text(
                    stringResource(R.string.instance_detail_passthru_empty),
                    Modifier.padding(top = QkSpacing.xs),
                    color = MaterialTheme.colorScheme.outline,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        items(state.controlButtons.size) { i ->
            val button = state.controlButtons[i]
            // The whole row toggles, so the button's name is the switch's label.
            Row(
                Modifier.fillMaxWidth().heightIn(min = 44.dp)
                    .toggleable(button.passThru, role = Role.Switch) { onSetPassthru(button.index, it) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A button with a blank name is labelled by its index; for example, index 3 shows
                // "#3".
                Text(button.name.ifBlank { "#${button.index}" }, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                // onCheckedChange = null leaves the switch for display only. The row's toggleable
                // makes the change and reports button.index, not the row's position in the list.
                Switch(checked = button.passThru, onCheckedChange = null)
            }
        }
    }
}

/** Logs tab: the instance's log, line by line, with refresh, export and save. */
@Composable
internal fun LogsTab(state: InstanceDetailUiState, onLoad: () -> Unit, onExport: () -> Unit, onSave: () -> Unit) {
    // Keying the effect on Unit reads the log once when the tab enters composition, not on every
    // recomposition. The refresh button reads it again.
    LaunchedEffect(Unit) { onLoad() }
    Column(Modifier.fillMaxSize()) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = QkSpacing.md, vertical = QkSpacing.xs),
            horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The count is state.logs.size, the number of lines held, formatted into the string
            // resource.
            Text(
                stringResource(R.string.instance_detail_log_lines, state.logs.size),
                Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            IconButton(onClick = onLoad) { Icon(Icons.Filled.Refresh, stringResource(R.string.instance_detail_refresh)) }
            // Export and save are disabled while no lines are loaded, so these buttons cannot
            // write an empty log.
            OutlinedButton(onClick = onExport, enabled = state.logs.isNotEmpty()) { Text(stringResource(R.string.instance_detail_export_log)) }
            OutlinedButton(onClick = onSave, enabled = state.logs.isNotEmpty()) { Text(stringResource(R.string.instance_detail_save_log)) }
        }
        if (state.logs.isEmpty()) {
            TabEmpty(R.string.instance_detail_no_logs, R.string.instance_detail_no_logs_desc)
        } else {
            // The row factory is built once from the lines and then called with each index inside
            // the list.
            val line = LogsTabItemContent(state.logs)
            // Wrapping the whole list lets the user select and copy the log text.
            SelectionContainer {
                LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(horizontal = QkSpacing.md, vertical = QkSpacing.xs)) {
                    items(state.logs.size, contentType = LogsTabContentTypeLookup({ "line" }, state.logs)) { line(this, it) }
                }
            }
        }
    }
}

/** Crash tab: the analysis of the report last analysed, then one card per crash report with analyse and view raw. */
@Composable
internal fun CrashTab(
    state: InstanceDetailUiState,
    onLoad: () -> Unit,
    onAnalyze: (String) -> Unit,
    onCopy: (String) -> Unit,
    onViewRaw: (String, (Result<String>) -> Unit) -> Unit,
) {
    // This runs only on entering composition, like the logs tab. A later analysis or deletion does
    // not list the reports again from here.
    LaunchedEffect(Unit) { onLoad() }
    // A non-null rawFilename opens the dialog, and a null rawContent shows a spinner in it. Both
    // holders are handed to CrashTabItemsContent. This composable only reads them and clears
    // rawFilename.
    val rawFilename = remember { mutableStateOf<String?>(null) }
    val rawContent = remember { mutableStateOf<String?>(null) }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(QkSpacing.md),
        verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
    ) {
        // The analysis card appears only when crashHint holds non-blank text, and it stays above
        // the empty note and the report cards.
        if (state.crashHint.isNotBlank()) item {
            Card(
                Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
            ) {
                Column(Modifier.padding(QkSpacing.md)) {
                    Text(stringResource(R.string.instance_detail_crash_analysis), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
                    SelectionContainer {
                        Text(state.crashHint, style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace))
                    }
                    // Copy sends the whole hint text to onCopy.
                    TextButton(onClick = { onCopy(state.crashHint) }) { Text(stringResource(R.string.instance_detail_copy)) }
                }
            }
        }
        // As in the keys tab, the empty note is its own item and the report items that follow have
        // a count of zero.
        if (state.crashLogs.isEmpty()) item { TabEmpty(R.string.instance_detail_no_crashes, R.string.instance_detail_no_crashes_desc) }
        val card = CrashTabItemsContent(state.crashLogs, onAnalyze, onViewRaw, rawFilename, rawContent)
        // Each card is called with its index. The card factory also gets both dialog holders, so a
        // card can open the raw dialog.
        items(state.crashLogs.size, contentType = CrashTabItemsContentType(CrashTabItemsDefaultKey, state.crashLogs)) { card(this, it) }
    }
    // The dialog exists only while rawFilename is set. Both ways to dismiss it, tapping outside or
    // Close, set rawFilename to null, which removes it.
    rawFilename.value?.let { name ->
        AlertDialog(
            onDismissRequest = { rawFilename.value = null },
            title = { Text(name) },
            text = {
                val content = rawContent.value
                if (content == null) {
                    // A null rawContent means the report text has not arrived yet, so a spinner is
                    // shown in its place.
                    CircularProgressIndicator()
                } else {
                    SelectionContainer {
                        // A long report is capped at 420 dp tall and scrolls inside the dialog, so
                        // the dialog's buttons stay on screen.
                        Text(
                            content,
                            Modifier.heightIn(max = 420.dp).verticalScroll(rememberScrollState()),
                            style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
                        )
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = { rawContent.value?.let(onCopy) }, enabled = rawContent.value != null) {
                    // Copy is enabled only once rawContent holds text, and it sends that text to
                    // onCopy.
                    Text(stringResource(R.string.instance_detail_copy))
                }
            },
            dismissButton = {
                TextButton(onClick = { rawFilename.value = null }) { Text(stringResource(R.string.instance_detail_close)) }
            },
        )
    }
}

/** The crash card's button labels. */
internal val analyzeLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.instance_detail_analyze)) }
/**
 * The labels are RowScope lambdas so they can be passed directly as a button's content.
 */
internal val viewRawLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.instance_detail_view_raw)) }

/** What an empty tab shows: a title and a line of help. */
@Composable
private fun TabEmpty(titleRes: Int, descRes: Int) {
    // TabEmpty fills the width with xl padding and does not fill the height. Inside a LazyColumn
    // item it centres its two lines horizontally and takes only their height.
    Column(
        Modifier.fillMaxWidth().padding(QkSpacing.xl),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(QkSpacing.xxs),
    ) {
        Text(stringResource(titleRes), style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
        Text(stringResource(descRes), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
