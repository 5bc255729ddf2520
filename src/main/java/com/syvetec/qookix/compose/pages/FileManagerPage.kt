/*
 * Renders a file-manager screen that holds no directory data of its own: it draws whatever
 * FileManagerUiState holds and reports navigation and changes through callbacks. The page
 * remembers only which dialog is open, so a row's menu sets a rename or delete target and that
 * target opens a NameDialog or a confirmation AlertDialog. A toolbar turns the slash-separated
 * path into clickable breadcrumbs. The body shows a loading skeleton, an error, an empty message
 * or the entry list. fmtRelative turns a Unix time in seconds into coarse relative text.
 */
package com.syvetec.qookix.compose.pages

import android.content.Context
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.InsertDriveFile
import androidx.compose.material.icons.automirrored.filled.NoteAdd
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.SkeletonList

/**
 * Stateless page: the caller owns the path, entries, loading and error, and must update state
 * after each callback for the screen to change. The topBar lambda is not drawn as a bar; when
 * given, it becomes the click handler of a home button.
 */
@Composable
fun FileManagerPage(
    state: FileManagerUiState,
    onOpenDir: (String) -> Unit,
    onOpenFile: (FileEntryUi) -> Unit,
    onBreadcrumb: (String) -> Unit,
    onGoUp: () -> Unit,
    onCreate: (name: String, isDir: Boolean) -> Unit,
    onRename: (FileEntryUi, newName: String) -> Unit,
    onDelete: (FileEntryUi) -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    topBar: (() -> Unit)? = null,
) {
    // showCreate opens the create dialog and creatingDir picks its title; creatingDir is also the
    // isDir flag later passed to onCreate, so both are set together by the two toolbar buttons.
    var showCreate by remember { mutableStateOf(false) }
    var creatingDir by remember { mutableStateOf(false) }
    // A non-null target both opens its dialog and carries the entry the dialog acts on; closing
    // the dialog means resetting it to null.
    var renameTarget by remember { mutableStateOf<FileEntryUi?>(null) }
    var deleteTarget by remember { mutableStateOf<FileEntryUi?>(null) }
    // A blank path is treated as the root, so "" and whitespace-only paths both disable the up
    // button and highlight the root chip.
    val canGoUp = state.path.isNotBlank()

    Column(modifier.fillMaxSize()) {
        // Toolbar: up, optional action, scrollable breadcrumbs separated by "/", create folder/file and refresh.
        Row(
            Modifier.fillMaxWidth().padding(horizontal = QkSpacing.sm, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onGoUp, enabled = canGoUp) { Icon(Icons.Default.ArrowUpward, null) }
            topBar?.let {
                IconButton(onClick = it) { Icon(Icons.Default.Home, null) }
            }
            Row(
                Modifier.weight(1f).horizontalScrollable(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BreadcrumbChip("/", state.path.isBlank()) { onBreadcrumb("") }
                // Splitting and dropping blank pieces ignores leading, trailing and doubled
                // slashes: "a//b/" gives ["a", "b"].
                val parts = state.path.split('/').filter { it.isNotBlank() }
                var acc = ""
                // acc builds each chip's cumulative path, so for "a/b/c" the chips navigate to
                // "a", "a/b" and "a/b/c". A chip is highlighted only when that rebuilt path equals
                // state.path exactly.
                parts.forEach { seg ->
                    val next = if (acc.isBlank()) seg else "$acc/$seg"
                    Text(
                        "/",
                        Modifier.padding(horizontal = QkSpacing.xxs),
                        color = MaterialTheme.colorScheme.outline,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    BreadcrumbChip(seg, next == state.path) { onBreadcrumb(next) }
                    acc = next
                }
            }
            IconButton(onClick = { showCreate = true; creatingDir = true }) { Icon(Icons.Default.CreateNewFolder, stringResource(R.string.fm_new_folder)) }
            IconButton(onClick = { showCreate = true; creatingDir = false }) { Icon(Icons.AutoMirrored.Filled.NoteAdd, stringResource(R.string.fm_new_file)) }
            IconButton(onClick = onRefresh) { Icon(Icons.Default.Refresh, null) }
        }

        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)

        // Branch order matters. The skeleton shows only while loading with no entries, so a reload
        // keeps the existing list visible. A non-null error hides any entries. The empty message
        // appears only when not loading.
        when {
            state.loading && state.entries.isEmpty() -> Column(
                Modifier.padding(QkSpacing.lg),
            ) { SkeletonList(count = 6, itemHeight = 52.dp) }
            state.error != null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    state.error,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            state.entries.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    stringResource(R.string.common_empty),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            else -> LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = 4.dp),
            ) {
                // Entries are keyed by rel so each row keeps its own remembered menu state across
                // list changes; LazyColumn requires these keys to be unique within the list.
                items(state.entries, key = { it.rel }) { f ->
                    FileRow(
                        ui = f,
                        onClick = { if (f.isDir) onOpenDir(f.rel) else onOpenFile(f) },
                        onRename = { renameTarget = f; Unit },
                        onDelete = { deleteTarget = f; Unit },
                    )
                }
            }
        }
    }

    // The dialogs are declared after the Column but appear in their own dialog windows. Each
    // confirm closes its dialog before invoking the callback, so the callback cannot leave it
    // open.
    if (showCreate) {
        NameDialog(
            title = if (creatingDir) stringResource(R.string.fm_new_folder) else stringResource(R.string.fm_new_file),
            initial = "",
            confirmText = stringResource(R.string.common_confirm),
            onDismiss = { showCreate = false },
            onConfirm = { name ->
                showCreate = false
                onCreate(name, creatingDir)
            },
        )
    }
    renameTarget?.let { t ->
        NameDialog(
            title = stringResource(R.string.fm_rename),
            initial = t.name,
            confirmText = stringResource(R.string.fm_rename),
            onDismiss = { renameTarget = null },
            onConfirm = { name -> renameTarget = null; onRename(t, name) },
        )
    }
    // Confirming deletes immediately through onDelete; the message body differs for directories
    // and files.
    deleteTarget?.let { t ->
        AlertDialog(
            onDismissRequest = { deleteTarget = null },
            title = { Text(stringResource(R.string.fm_confirm_delete, t.name)) },
            text = { Text(stringResource(if (t.isDir) R.string.fm_confirm_delete_dir else R.string.fm_confirm_delete_file)) },
            confirmButton = {
                TextButton(onClick = { deleteTarget = null; onDelete(t) }) {
                    Text(stringResource(R.string.common_confirm))
                }
            },
            dismissButton = { TextButton(onClick = { deleteTarget = null }) { Text(stringResource(R.string.common_cancel)) } },
        )
    }
}

/**
 * isLast marks the chip for the current path; it gets a filled background and semibold text.
 */
@Composable
private fun BreadcrumbChip(text: String, isLast: Boolean, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        shape = MaterialTheme.shapes.small,
        color = if (isLast) MaterialTheme.colorScheme.primaryContainer else Color.Transparent,
    ) {
        Text(
            text,
            modifier = Modifier.padding(horizontal = QkSpacing.xs, vertical = 4.dp),
            color = if (isLast) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = if (isLast) FontWeight.SemiBold else FontWeight.Normal,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
private fun FileRow(
    ui: FileEntryUi,
    onClick: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
) {
    // The context is only needed to build the file subtitle.
    val ctx = LocalContext.current
    // Each row owns its menu flag; the long press and the trailing button both set it.
    var menu by remember { mutableStateOf(false) }
    Box {
        Row(
            Modifier.fillMaxWidth().heightIn(min = 52.dp)
                // A long press opens the same menu as the trailing button.
                .combinedClickable(onLongClick = { menu = true }, onClick = onClick)
                .padding(horizontal = QkSpacing.md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                if (ui.isDir) Icons.Default.Folder else Icons.AutoMirrored.Filled.InsertDriveFile,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = if (ui.isDir) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.width(14.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    ui.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // The subtitle is shown only for files and only when it is non-blank; it is
                // computed twice per composition.
                if (ui.isDir.not() && ui.subtitle(ctx).isNotBlank()) {
                    Text(
                        ui.subtitle(ctx),
                        color = MaterialTheme.colorScheme.outline,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            IconButton(onClick = { menu = true }) { Icon(Icons.Default.MoreVert, stringResource(R.string.fm_more)) }
        }
        // Placed inside the same Box as the row, so the menu is anchored to that row.
        DropdownMenu(
            expanded = menu,
            onDismissRequest = { menu = false },
        ) {
            DropdownMenuItem(
                text = { Text(stringResource(R.string.fm_rename)) },
                onClick = { menu = false; onRename() },
            )
            DropdownMenuItem(
                text = { Text(stringResource(R.string.fm_delete)) },
                onClick = { menu = false; onDelete() },
            )
        }
    }
    // The divider sits outside the Box and is inset 52dp from the start.
    HorizontalDivider(Modifier.padding(start = 52.dp), color = MaterialTheme.colorScheme.outlineVariant)
}

/** Scrolls the content horizontally with a remembered scroll state. */
@Composable
private fun Modifier.horizontalScrollable(): Modifier {
    // The scroll position is remembered at the call site, so the breadcrumb row keeps its offset
    // across recompositions.
    return this.horizontalScroll(rememberScrollState())
}

/**
 * Asks for a single-line name and returns it trimmed; the caller hides the dialog by leaving it
 * out of composition.
 */
@Composable
private fun NameDialog(
    title: String,
    initial: String,
    confirmText: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // Seeded from initial only once. Because each dialog leaves composition when closed, every
    // reopening starts again from initial, such as the entry's current name for a rename.
    var value by remember { mutableStateOf(initial) }
    AlertDialog(
        // Dismissing from outside only closes the dialog while the text is unchanged.
        onDismissRequest = { if (value == initial) onDismiss() },
        title = { Text(title) },
        text = {
            TextField(
                value = value,
                onValueChange = { value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.fm_name)) },
                singleLine = true,
            )
        },
        confirmButton = {
            TextButton(
                onClick = { if (value.isNotBlank()) { onConfirm(value.trim()); } },
                enabled = value.isNotBlank(),
            ) { Text(confirmText) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_cancel)) } },
    )
}

/** Formats a Unix time in seconds as a coarse "time ago" text; empty for unset or future times. */
fun fmtRelative(ctx: Context, epochSeconds: Long): String {
    // Zero or negative values are treated as unset and give an empty string.
    if (epochSeconds <= 0L) return ""
    // Current time is converted from milliseconds to seconds before subtracting; a result below
    // zero means a future time and gives an empty string.
    val elapsed = System.currentTimeMillis() / 1000 - epochSeconds
    if (elapsed < 0L) return ""
    // Integer division rounds down, so 119 seconds count as 1 minute and anything under 60 seconds
    // is "just now".
    val minutes = elapsed / 60
    return when {
        minutes < 1L -> ctx.getString(R.string.time_just_now)
        minutes < 60L -> ctx.getString(R.string.time_minutes_ago, minutes)
        // Thresholds in minutes are 60 per hour, 1440 per day, 43200 for a 30-day month and 525600
        // for a 365-day year. For example, 4620 minutes (3 days 5 hours) reports 3 days, and 57600
        // minutes (40 days) reports 1 month.
        minutes < 1440L -> ctx.getString(R.string.time_hours_ago, minutes / 60)
        minutes < 43200L -> ctx.getString(R.string.time_days_ago, minutes / 1440)
        minutes < 525600L -> ctx.getString(R.string.time_months_ago, minutes / 43200)
        else -> ctx.getString(R.string.time_years_ago, minutes / 525600)
    }
}
