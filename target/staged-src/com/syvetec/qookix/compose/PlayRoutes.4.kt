package com.syvetec.qookix.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext

import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.CoreState
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.terracottaTunnelReady
import com.syvetec.qookix.compose.pages.MultiplayerPage
import com.syvetec.qookix.compose.pages.MultiplayerRepo
import com.syvetec.qookix.compose.pages.MultiplayerTab
import com.syvetec.qookix.compose.pages.MultiplayerUiState
import com.syvetec.qookix.compose.pages.settings.InfoDialog

@Composable
fun MultiplayerRoute(
    bridge: RustBridge,
    bridgeReady: Boolean,
    onOpenServer: (String) -> Unit,
    onNavigate: (String) -> Unit,
    activity: ComposeMainActivity? = null,
) {
    val context = LocalContext.current
    // Keyed on bridge, so a new bridge also rebuilds api and, through it, repo.
    val api = remember(bridge) { QookixApi(bridge) }
    val repo = remember(api) { MultiplayerRepo(api) }
    // Starts in the loading state until the first reload replaces it.
    var state by remember { mutableStateOf(MultiplayerUiState(loading = true)) }
    var dialogOpen by remember { mutableStateOf(false) }
    var dialogBusy by remember { mutableStateOf(false) }
    var dialogMessage by remember { mutableStateOf<String?>(null) }
    // 开服 busy 与错误文案。
    var createBusy by remember { mutableStateOf(false) }
    var createError by remember { mutableStateOf<String?>(null) }
    // Null means the tunnel status has not been reported yet.
    var tunnelReady by remember { mutableStateOf<Boolean?>(null) }
    // 离开组合后置为 false，异步回调据此忽略结果。
    var routeActive by remember { mutableStateOf(true) }

    DisposableEffect(Unit) {
        onDispose { routeActive = false }
    }

    fun reload() {
        state = reloadMultiplayer(repo, state, context)
    }

    // 监听 CoreState.serversRevision，变化后重新拉取。
    val serversRevision by CoreState.serversRevision.collectAsState()

    // Reloads whenever the bridge becomes ready or the server revision changes; nothing loads
    // before the bridge is ready.
    LaunchedEffect(bridgeReady, serversRevision) { if (bridgeReady) reload() }
    // 查询 Terracotta 隧道就绪状态。
    LaunchedEffect(bridgeReady) { if (bridgeReady) api.terracottaTunnelReady { tunnelReady = it } }

    MultiplayerPage(
        state,
        { tab: MultiplayerTab -> if (state.tab != tab) state = state.copy(tab = tab) },
        { serverId: String ->
            serverId.toLongOrNull()?.let { state = state.copy(selectedServerId = it) }
            // A non-numeric id leaves the selection unchanged, but the list still reloads.
            reload()
        },
        { serverId: String ->
            serverId.toLongOrNull()?.let { state = state.copy(tab = MultiplayerTab.Remote, selectedServerId = it) }
            reload()
        },
        onOpenServer,
        { onNavigate("home") },
        {
            // Clearing the old error first closes any open error dialog while the request runs.
            createBusy = true
            createError = null
            api.createRoom(context) { error ->
                if (routeActive) {
                    createBusy = false
                    createError = error
                    // Only a successful create switches to the Remote tab.
                    if (error == null) state = state.copy(tab = MultiplayerTab.Remote)
                }
            }
        },
        { code: String ->
            createBusy = true
            createError = null
            api.joinRoom(context, code) { error ->
                createBusy = false
                createError = error
                if (error == null) state = state.copy(tab = MultiplayerTab.Remote)
            }
        },
        { activity?.openMultiplayerRoom(context, state) { createError = it } },
        createBusy,
        { onNavigate("games") },
        { onNavigate("profile") },
        { code: String, onResult: (String) -> Unit -> joinMultiplayer(bridge, context, code, onResult) },
        { reload() },
    )
    // Any non-null error shows the dialog; dismissing it clears the error.
    createError?.let { message ->
        InfoDialog(
            context.getString(R.string.settings_manage_connection_title),
            message,
            onDismiss = { createError = null },
        )
    }
}
