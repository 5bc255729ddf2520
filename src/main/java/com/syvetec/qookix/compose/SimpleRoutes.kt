/*
 * Compose screens for the file browser, the news feed, a placeholder page and a rename dialog.
 * FileBrowserRoute keeps the current relative path and a FileManagerUiState. Through FileOps it
 * reloads the listing whenever the bridge is ready and the path changes, and after every create,
 * rename or delete. File taps go to an editor overlay that takes over the screen. NewsRoute loads
 * news once the bridge is ready and again on refresh. RenameDialog keeps its edited text tied to
 * the name it was opened for.
 */
@file:JvmName("SimpleRoutes")

package com.syvetec.qookix.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.friendlyError
import com.syvetec.qookix.compose.pages.FileEditorOverlay
import com.syvetec.qookix.compose.pages.FileManagerPage
import com.syvetec.qookix.compose.pages.FileManagerUiState
import com.syvetec.qookix.compose.pages.FileOps
import com.syvetec.qookix.compose.pages.NewsPage
import com.syvetec.qookix.compose.pages.NewsUiState
import com.syvetec.qookix.compose.pages.fmtBytes
import com.syvetec.qookix.compose.pages.loadNews
import com.syvetec.qookix.compose.pages.rememberFileEditor
import com.syvetec.qookix.compose.shell.NavDestination
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.QkFeedback

/** 文件浏览器页。 */
@Composable
fun FileBrowserRoute(
    bridge: RustBridge,
    bridgeReady: Boolean,
    ops: FileOps,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // An empty path is the root, and onGoUp relies on this: from "a/b" it goes to "a", and from
    // "a" it goes back to "" because substringBeforeLast returns its default when there is no
    // slash.
    var path by remember { mutableStateOf("") }
    var state by remember {
        // The title is resolved only once, when this state is first remembered.
        mutableStateOf(FileManagerUiState(title = context.getString(ops.labelRes)))
    }
    // load marks the state as loading and clears any old error before the call. The callback then
    // reads the state as it is at that moment and replaces it with either the entries or the
    // formatted error. The path is never stored here; it is merged in when the page is drawn.
    fun load() {
        state = state.copy(loading = true, error = null)
        ops.list(path) { r ->
            state =
                r.fold(
                    onSuccess = { state.copy(loading = false, entries = it) },
                    onFailure = {
                        state.copy(
                            loading = false,
                            error = context.getString(R.string.fm_msg_error, friendlyError(context, it)),
                        )
                    },
                )
        }
    }
    // 文本编辑器控制器
    val editor = rememberFileEditor(ops, context)

    // Back closes an open editor first and leaves the browser only when no editor state is
    // present.
    BackHandler { if (editor.state != null) editor.close() else onBack() }
    // This is keyed on both values, so each path change relaunches the listing. While the bridge
    // is not ready, nothing loads.
    LaunchedEffect(bridgeReady, path) { if (bridgeReady) load() }
    // When the overlay call returns true, the route returns without drawing the file page. The
    // handlers registered above stay active.
    if (FileEditorOverlay(editor)) return

    // onCreate joins the name under the current path only when the path is not blank. For example,
    // "docs" and "a.txt" give "docs/a.txt", while at the root the result is just "a.txt".
    FileManagerPage(
        state = state.copy(path = path),
        onOpenDir = { path = it },
        onOpenFile = { e ->
            if (!editor.open(e)) {
                // This runs when editor.open returns false for the entry. Feedback then shows the
                // entry's name and its size formatted by fmtBytes.
                QkFeedback.show(context.getString(R.string.msg_open_entry, e.name, fmtBytes(e.size)))
            }
        },
        onBreadcrumb = { path = it },
        onGoUp = { path = path.substringBeforeLast('/', "") },
        onCreate = { name, isDir ->
            ops.create(if (path.isBlank()) name else "$path/$name", isDir) { load() }
        },
        onRename = { e, new -> ops.rename(e.rel, new) { load() } },
        onDelete = { e -> ops.delete(e.rel) { load() } },
        onRefresh = { load() },
        // The page's Home button leaves the file browser.
        topBar = onBack,
    )
}

/** 新闻页：就绪后加载新闻，支持刷新与打开链接。 */
@Composable
fun NewsRoute(
    bridge: RustBridge,
    bridgeReady: Boolean,
    onOpenUrl: ((String) -> Unit)? = null,
) {
    val context = LocalContext.current
    // The state starts as loading, so the page shows progress before the bridge is ready.
    var state by remember { mutableStateOf(NewsUiState(loading = true)) }
    // loadNews receives the current state and sends each new state back through the callback. The
    // refresh button also does nothing until the bridge is ready. Tapping a link does nothing when
    // onOpenUrl is null.
    LaunchedEffect(bridgeReady) { if (bridgeReady) loadNews(context, bridge, state) { state = it } }
    NewsPage(
        state = state,
        onRefresh = { if (bridgeReady) loadNews(context, bridge, state) { state = it } },
        // 空白 url 忽略
        onOpen = { url -> url.takeIf { it.isNotBlank() }?.let { onOpenUrl?.invoke(it) } },
    )
}

/** 占位页：显示目标页名与两行说明。 */
@Composable
fun PlaceholderPage(dest: NavDestination) {
    // The page shows the destination's label, then two work-in-progress lines that step down in
    // type size and colour emphasis.
    Column(
        modifier = Modifier.fillMaxSize().padding(QkSpacing.xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val context = LocalContext.current
        Text(
            text = stringResource(dest.labelRes),
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.onSurface,
        )
        Spacer(Modifier.height(QkSpacing.sm))
        Text(
            text = context.getString(R.string.page_wip),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.height(QkSpacing.xxs))
        Text(
            text = context.getString(R.string.page_wip_desc),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.outline,
        )
    }
}

/** 重命名对话框：目标名预填且可编辑，确认输出去首尾空白后的新名；外部点击仅在未修改时关闭。 */
@Composable
fun RenameDialog(
    target: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
    title: String = "",
    label: String = "",
    confirmText: String = "",
) {
    // Because the state is keyed on target, opening the dialog for a different name resets the
    // field to that name. For the same target, edits survive recomposition.
    var name by remember(target) { mutableStateOf(target) }
    // A tap outside the dialog or a back press dismisses it only when the text is unchanged, so
    // edits are not lost by accident, while Cancel always dismisses. Confirm is enabled only for
    // non-blank text that differs from target. With target "a.txt", both an empty field and
    // "a.txt" leave it disabled.
    AlertDialog(
        onDismissRequest = { if (name == target) onDismiss() },
        title = { Text(title) },
        text = {
            TextField(
                value = name,
                onValueChange = { name = it },
                label = { Text(label) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
            )
        },
        confirmButton = {
            TextButton(
                onClick = { onConfirm(name.trim()) },
                enabled = name.isNotBlank() && name != target,
            ) { Text(confirmText) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
        },
    )
}
