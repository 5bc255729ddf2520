/*
 * Connects the server creation and server detail screens to the bridge. The create route keeps one
 * ServerCreateUiState. It reloads the version list when the bridge becomes ready or the chosen
 * core changes, and passes the new server's id to onCreated once createHostedServer succeeds. The
 * detail destination shows either the server detail page or a file browser built on ServerFileOps.
 * A local FileTarget flag picks between them, and the file browser's back action clears it.
 */
package com.syvetec.qookix.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.createHostedServer
import com.syvetec.qookix.compose.bridge.friendlyError
import com.syvetec.qookix.compose.pages.ServerCreatePage
import com.syvetec.qookix.compose.pages.ServerCreateUiState
import com.syvetec.qookix.compose.pages.ServerDetailRoute
import com.syvetec.qookix.compose.pages.ServerFileOps
import com.syvetec.qookix.compose.pages.loadServerVersions

/** 开服：名称、核心、版本；版本列表随核心重新加载，创建成功后交回新服务器的 id。 */
@Composable
fun ServerCreateRoute(
    bridge: RustBridge,
    bridgeReady: Boolean,
    onBack: () -> Unit,
    onCreated: (String) -> Unit,
) {
    val context = LocalContext.current
    val api = remember(bridge) { QookixApi(bridge) }
    // Every edit on the page and every bridge callback replaces this one state value through copy,
    // so fields set by the form and by the version load never fight.
    var state by remember { mutableStateOf(ServerCreateUiState()) }

    // A core change reloads the list and drops a version chosen for the old core.
    LaunchedEffect(bridgeReady, state.core) {
        // Nothing is requested until the bridge is ready. Once it is, this effect runs again on
        // its own, because bridgeReady is one of its keys.
        if (!bridgeReady) return@LaunchedEffect
        val core = state.core
        state = state.copy(loadingVersions = true, versionsError = null)
        loadServerVersions(api, core) { result ->
            if (state.core != core) return@loadServerVersions
            state = result.fold(
                onSuccess = { state.copy(versions = it, loadingVersions = false) },
                onFailure = {
                    state.copy(
                        versions = emptyList(),
                        loadingVersions = false,
                        versionsError = context.getString(R.string.server_version_load_failed, friendlyError(context, it)),
                    )
                },
            )
        }
    }

    // Picking the core already selected does nothing, so the chosen version is kept. Picking a
    // different core clears the version, and that change of core restarts the load effect above.
    ServerCreatePage(
        state = state,
        onNameChange = { state = state.copy(name = it, createError = null) },
        onCoreChange = { if (it != state.core) state = state.copy(core = it, version = "") },
        onVersionChange = { state = state.copy(version = it, createError = null) },
        onBack = onBack,
        onCreate = {
            state = state.copy(creating = true, createError = null)
            api.createHostedServer(state.name.trim(), state.core, state.version) { result ->
                result.fold(
                    onSuccess = {
                        state = state.copy(creating = false)
                        onCreated(it.optString("id"))
                    },
                    onFailure = {
                        state = state.copy(
                            creating = false,
                            createError = context.getString(R.string.server_create_failed, friendlyError(context, it)),
                        )
                    },
                )
            }
        },
    )
}

/** 服务器详情；其文件页打开文件管理器（[FileTarget.Server]），返回时回到详情。 */
@Composable
fun ServerDetailDestination(
    bridge: RustBridge,
    bridgeReady: Boolean,
    serverId: String,
    onBack: () -> Unit,
    onCopyText: (String) -> Unit,
) {
    // Keyed by serverId, so opening another server starts again on its detail page, not in its
    // files.
    var files by remember(serverId) { mutableStateOf<FileTarget?>(null) }
    if (files == FileTarget.Server) {
        // The file ops are remembered per bridge and server, so recompositions inside the browser
        // reuse one instance.
        val ops = remember(bridge, serverId) { ServerFileOps(QookixApi(bridge), serverId) }
        FileBrowserRoute(bridge = bridge, bridgeReady = bridgeReady, ops = ops, onBack = { files = null })
    } else {
        ServerDetailRoute(
            bridge = bridge,
            bridgeReady = bridgeReady,
            serverId = serverId,
            onBack = onBack,
            onOpenFiles = { files = FileTarget.Server },
            onCopyText = onCopyText,
        )
    }
}
