package com.syvetec.qookix.compose

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.CoreState
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.TerracottaState
import com.syvetec.qookix.compose.bridge.friendlyError
import com.syvetec.qookix.compose.bridge.pingMcServer
import com.syvetec.qookix.compose.bridge.terracottaGuest
import com.syvetec.qookix.compose.bridge.terracottaHost
import com.syvetec.qookix.compose.bridge.terracottaRequestVpn
import com.syvetec.qookix.compose.bridge.terracottaTunnelReady
import com.syvetec.qookix.compose.bridge.terracottaTunnelRequest
import com.syvetec.qookix.compose.bridge.terracottaTunnelState
import com.syvetec.qookix.compose.pages.MultiplayerPage
import com.syvetec.qookix.compose.pages.MultiplayerRepo
import com.syvetec.qookix.compose.pages.MultiplayerTab
import com.syvetec.qookix.compose.pages.MultiplayerUiState
import com.syvetec.qookix.compose.pages.ServerUi
import com.syvetec.qookix.compose.pages.settings.InfoDialog
import com.syvetec.qookix.compose.shell.NavDestination
import org.json.JSONObject

@Composable
fun MultiplayerRoute(
    bridge: RustBridge,
    bridgeReady: Boolean,
    onOpenServer: (String) -> Unit,
    onNavigate: (NavDestination) -> Unit,
    activity: ComposeMainActivity? = null,
) {
    val context = LocalContext.current
    // Keyed on bridge, so a new bridge also rebuilds api and, through it, repo.
    val api = remember(bridge) { QookixApi(bridge) }
    val repo = remember(api) { MultiplayerRepo(api) }
    // Starts in the loading state until the first reload replaces it.
    val uiState = remember { mutableStateOf(MultiplayerUiState(loading = true)) }
    // 开房 / 加入的 busy 与提示文案（成功提示也走这里）。
    val hostLoading = remember { mutableStateOf(false) }
    val hostError = remember { mutableStateOf<String?>(null) }
    val guestLoading = remember { mutableStateOf(false) }
    val guestError = remember { mutableStateOf<String?>(null) }
    // 离开组合后置为 false，异步回调据此忽略结果。
    val routeActive = remember { mutableStateOf(true) }

    DisposableEffect(Unit) { disposeEffect(routeActive, this) }

    // 监听 CoreState.serversRevision，变化后重新拉取。
    val serversRevision by CoreState.serversRevision.collectAsState()

    // Reloads whenever the bridge becomes ready or the server revision changes; nothing loads
    // before the bridge is ready.
    LaunchedEffect(bridgeReady, serversRevision) { if (bridgeReady) reloadServers(repo, uiState, context) }

    val state = uiState.value
    MultiplayerPage(
        state,
        { tab: MultiplayerTab -> if (state.tab != tab) onTabSelected(uiState, tab) },
        { server: ServerUi -> onStartServer(repo, uiState, context, server.id) },
        { server: ServerUi -> onStopServer(repo, uiState, context, server.id) },
        { server: ServerUi -> onOpenServer(server.id) },
        { navServerCreate(onNavigate) },
        {
            if (state.tunnelRunning) {
                stopHosting(api, uiState)
            } else {
                onHostClick(api, hostLoading, hostError, context, routeActive, uiState)
            }
        },
        { code: String -> onJoinClick(api, guestLoading, guestError, context, uiState, code) },
        { copyRoomCode(activity, context, uiState, guestError) },
        hostLoading.value || guestLoading.value,
        { navFrpRooms(onNavigate) },
        { navFrp(onNavigate) },
        { address: String, onResult: (Result<String>) -> Unit -> pingServer(bridge, context, address, onResult) },
        { reloadServers(repo, uiState, context) },
    )
    // Any non-null message shows the dialog; dismissing it clears the message.
    (hostError.value ?: guestError.value)?.let { message ->
        InfoDialog(
            context.getString(R.string.settings_manage_connection_title),
            message,
            onDismiss = {
                hostError.value = null
                guestError.value = null
            },
        )
    }
}

// 关闭房间：回到 waiting，清掉房间码。
private fun stopHosting(api: QookixApi, uiState: MutableState<MultiplayerUiState>) {
    api.terracottaTunnelRequest("/waiting") {
        uiState.value = uiState.value.copy(tunnelRunning = false, roomCode = "")
    }
}

// 页面离开时停止宿主轮询。
private fun disposeEffect(
    active: MutableState<Boolean>,
    scope: DisposableEffectScope,
): DisposableEffectResult = scope.onDispose { active.value = false }

private fun onTabSelected(uiState: MutableState<MultiplayerUiState>, tab: MultiplayerTab) {
    uiState.value = uiState.value.copy(tab = tab)
}

private fun onStartServer(
    repo: MultiplayerRepo,
    uiState: MutableState<MultiplayerUiState>,
    context: Context,
    id: String,
) {
    repo.start(id) { res -> onServerStarted(repo, uiState, context, res) }
}

private fun onStopServer(
    repo: MultiplayerRepo,
    uiState: MutableState<MultiplayerUiState>,
    context: Context,
    id: String,
) {
    repo.stop(id) { res -> onServerStopped(repo, uiState, context, res) }
}

private fun onServerStarted(
    repo: MultiplayerRepo,
    uiState: MutableState<MultiplayerUiState>,
    context: Context,
    result: Result<Any?>,
) {
    val err = result.exceptionOrNull()
    // reloadServers clears error, so the action error is set after it. If reloading fails,
    // its own message replaces this one.
    reloadServers(repo, uiState, context)
    showServerError(context, uiState, R.string.multiplayer_server_start_failed, err)
}

private fun onServerStopped(
    repo: MultiplayerRepo,
    uiState: MutableState<MultiplayerUiState>,
    context: Context,
    result: Result<Any?>,
) {
    val err = result.exceptionOrNull()
    reloadServers(repo, uiState, context)
    showServerError(context, uiState, R.string.multiplayer_server_stop_failed, err)
}

private fun navServerCreate(onNavigate: (NavDestination) -> Unit) {
    onNavigate(NavDestination.ServerCreate)
}

// 宿主：隧道就绪后申请 VPN，再启动 Terracotta 宿主。
private fun onHostClick(
    api: QookixApi,
    hostLoading: MutableState<Boolean>,
    hostError: MutableState<String?>,
    context: Context,
    active: MutableState<Boolean>,
    uiState: MutableState<MultiplayerUiState>,
) {
    // Blocks repeated taps while a request is pending. Every path that ends the flow must set
    // hostLoading back to false.
    if (hostLoading.value) return
    hostLoading.value = true
    hostError.value = null
    api.terracottaTunnelReady { ready ->
        onHostVpnResult(context, api, hostLoading, hostError, active, uiState, ready)
    }
}

private fun onHostVpnResult(
    context: Context,
    api: QookixApi,
    hostLoading: MutableState<Boolean>,
    hostError: MutableState<String?>,
    active: MutableState<Boolean>,
    uiState: MutableState<MultiplayerUiState>,
    ready: Boolean,
) {
    // If the tunnel is not ready, the flow stops with the VPN permission message and the host is
    // never started.
    if (ready) {
        startHosting(api, context, hostLoading, hostError, active, uiState)
    } else {
        hostLoading.value = false
        hostError.value = context.getString(R.string.multiplayer_host_need_vpn_permission)
    }
}

private fun startHosting(
    api: QookixApi,
    context: Context,
    hostLoading: MutableState<Boolean>,
    hostError: MutableState<String?>,
    active: MutableState<Boolean>,
    uiState: MutableState<MultiplayerUiState>,
) {
    api.terracottaRequestVpn {
        onVpnReady(api, context, hostLoading, hostError, active, uiState)
    }
}

private fun onVpnReady(
    api: QookixApi,
    context: Context,
    hostLoading: MutableState<Boolean>,
    hostError: MutableState<String?>,
    active: MutableState<Boolean>,
    uiState: MutableState<MultiplayerUiState>,
) {
    api.terracottaHost("player") { hostResult ->
        hostResponse(context, hostLoading, hostError, api, active, uiState, hostResult)
    }
}

// 响应 JSON 自解析：成功仅判 "ok":true；失败取 "error" 字段（无则落 fallback 文案）。
private fun hostResponse(
    context: Context,
    hostLoading: MutableState<Boolean>,
    hostError: MutableState<String?>,
    api: QookixApi,
    active: MutableState<Boolean>,
    uiState: MutableState<MultiplayerUiState>,
    hostResult: Result<String?>,
) {
    // A failed call and a null body both become an empty string, so they take the failure branch
    // and show the fallback text.
    val json = hostResult.getOrNull().orEmpty()
    // Success needs the exact text "ok":true in the body. Any other spelling of it, such as "ok":
    // true, is handled as a failure.
    if (json.contains("\"ok\":true")) {
        // Gives 8 state queries. With a 1.5 s wait after each blank answer, the timeout arrives
        // after 8 waits, about 12 s plus the query time.
        pollHostState(context, api, active, uiState, hostLoading, hostError, 8)
    } else {
        hostLoading.value = false
        // The captured message ends at the first double quote after "error":", so a message
        // containing a quote is cut short.
        val errMsg = Regex("\"error\":\"([^\"]*)\"")
            .find(json)
            ?.groupValues
            ?.getOrNull(1)
        hostError.value =
            if (errMsg != null) {
                context.getString(R.string.multiplayer_host_start_failed, errMsg)
            } else {
                context.getString(R.string.multiplayer_host_start_failed_fallback)
            }
    }
}

private fun pollHostState(
    context: Context,
    api: QookixApi,
    active: MutableState<Boolean>,
    uiState: MutableState<MultiplayerUiState>,
    hostLoading: MutableState<Boolean>,
    hostError: MutableState<String?>,
    attemptsLeft: Int,
) {
    // Leaving the page sets active to false, which ends the poll chain here. hostLoading is left
    // as it is.
    if (!active.value) return
    // The timeout message only appears when the count reaches zero, so a room must turn up within
    // the attempts started above.
    if (attemptsLeft <= 0) {
        hostLoading.value = false
        hostError.value = context.getString(R.string.multiplayer_host_discover_timeout)
        return
    }
    api.terracottaTunnelState { state ->
        pollResult(
            context,
            hostLoading,
            hostError,
            uiState,
            active,
            api,
            attemptsLeft,
            state,
        )
    }
}

private fun pollResult(
    context: Context,
    hostLoading: MutableState<Boolean>,
    hostError: MutableState<String?>,
    uiState: MutableState<MultiplayerUiState>,
    active: MutableState<Boolean>,
    api: QookixApi,
    attemptsLeft: Int,
    state: TerracottaState,
) {
    // This is checked again because the page can close while the state query is still pending.
    if (!active.value) return
    val room = state.room
    if (room.isNotBlank()) {
        hostLoading.value = false
        uiState.value =
            uiState.value.copy(
                tunnelRunning = true,
                roomCode = room,
            )
        // hostError also carries this success text, so the field is not always an error.
        hostError.value = context.getString(R.string.multiplayer_host_discovered_room, room)
    } else {
        // 房间码尚未就绪：1.5 秒后再查，剩余次数减一。
        Handler(Looper.getMainLooper()).postDelayed({
            pollHostState(context, api, active, uiState, hostLoading, hostError, attemptsLeft - 1)
        }, 1500L)
    }
}

private fun onJoinClick(
    api: QookixApi,
    guestLoading: MutableState<Boolean>,
    guestError: MutableState<String?>,
    context: Context,
    uiState: MutableState<MultiplayerUiState>,
    code: String,
) {
    // Blocks repeated taps while a request is pending. Every path that ends the flow must set
    // guestLoading back to false.
    if (guestLoading.value) return
    guestLoading.value = true
    guestError.value = null
    api.terracottaTunnelReady { ready ->
        onJoinCodeReady(context, api, guestLoading, guestError, code, uiState, ready)
    }
}

private fun onJoinCodeReady(
    context: Context,
    api: QookixApi,
    guestLoading: MutableState<Boolean>,
    guestError: MutableState<String?>,
    code: String,
    uiState: MutableState<MultiplayerUiState>,
    ready: Boolean,
) {
    if (ready) {
        api.terracottaRequestVpn {
            guestTunnelReady(api, code, context, guestLoading, uiState, guestError)
        }
    } else {
        guestLoading.value = false
        guestError.value = context.getString(R.string.multiplayer_join_need_vpn_permission)
    }
}

private fun guestTunnelReady(
    api: QookixApi,
    code: String,
    context: Context,
    guestLoading: MutableState<Boolean>,
    uiState: MutableState<MultiplayerUiState>,
    guestError: MutableState<String?>,
) {
    api.terracottaGuest(code, "player") { joinResult ->
        guestResult(code, context, guestLoading, uiState, guestError, joinResult)
    }
}

private fun guestResult(
    code: String,
    context: Context,
    guestLoading: MutableState<Boolean>,
    uiState: MutableState<MultiplayerUiState>,
    guestError: MutableState<String?>,
    joinResult: Result<String?>,
) {
    // Cleared before parsing, so both outcomes end the loading state.
    guestLoading.value = false
    val json = joinResult.getOrNull().orEmpty()
    if (json.contains("\"ok\":true")) {
        // The room code comes from the code the user entered, not from the response.
        uiState.value =
            uiState.value.copy(
                tunnelRunning = true,
                roomCode = code,
            )
        // guestError also carries success and status text.
        guestError.value = context.getString(R.string.multiplayer_join_success, code)
    } else {
        val errMsg = Regex("\"error\":\"([^\"]*)\"")
            .find(json)
            ?.groupValues
            ?.getOrNull(1)
        guestError.value =
            if (errMsg != null) {
                context.getString(R.string.multiplayer_join_failed, errMsg)
            } else {
                context.getString(R.string.multiplayer_join_failed_fallback)
            }
    }
}

private fun copyRoomCode(
    activity: ComposeMainActivity?,
    context: Context,
    uiState: MutableState<MultiplayerUiState>,
    guestError: MutableState<String?>,
) {
    val code = uiState.value.roomCode
    // A blank code copies nothing and shows nothing. A null activity skips the copy but still
    // shows the copied message.
    if (code.isNotBlank()) {
        activity?.copyToClipboard(context.getString(R.string.multiplayer_clipboard_label), code)
        guestError.value = context.getString(R.string.multiplayer_copied)
    }
}

private fun navFrpRooms(onNavigate: (NavDestination) -> Unit) {
    onNavigate(NavDestination.FrpRooms)
}

private fun navFrp(onNavigate: (NavDestination) -> Unit) {
    onNavigate(NavDestination.Frp)
}

private fun pingServer(
    bridge: RustBridge,
    context: Context,
    address: String,
    onResult: (Result<String>) -> Unit,
) {
    QookixApi(bridge).pingMcServer(address) { result -> pingResult(onResult, context, result) }
}

// 在线时返回 延迟/在线人数/上限 文案，否则以 "error" 字段作为失败原因。
private fun pingResult(
    onResult: (Result<String>) -> Unit,
    context: Context,
    result: Result<JSONObject>,
) {
    val e = result.exceptionOrNull()
    if (e == null) {
        val json = result.getOrThrow()
        // A missing "online" field counts as offline. Missing counts and latency are shown as 0.
        if (json.optBoolean("online", false)) {
            val latency = json.optInt("latency_ms", 0)
            val playersOnline = json.optInt("players_online", 0)
            val playersMax = json.optInt("players_max", 0)
            onResult(Result.success(context.getString(2131821774, latency, playersOnline, playersMax)))
        } else {
            // If the response has no "error" field, a fixed fallback reason is used.
            onResult(Result.failure(Exception(json.optString("error", "无法连接"))))
        }
    } else {
        onResult(Result.failure(e))
    }
}

/** 置加载态并重新拉取服务器列表。 */
private fun reloadServers(repo: MultiplayerRepo, uiState: MutableState<MultiplayerUiState>, context: Context) {
    uiState.value = uiState.value.copy(loading = true, error = null)
    repo.loadServers { result -> onServersResult(uiState, context, result) }
}

private fun onServersResult(uiState: MutableState<MultiplayerUiState>, context: Context, result: Result<List<ServerUi>>) {
    val err = result.exceptionOrNull()
    val newState = if (err == null) {
        // On success, any existing error is kept. Only a load failure replaces it.
        uiState.value.copy(servers = result.getOrThrow(), loading = false)
    } else {
        val msg = context.getString(R.string.multiplayer_server_load_failed, friendlyError(context, err))
        uiState.value.copy(loading = false, error = msg)
    }
    uiState.value = newState
}

private fun showServerError(context: Context, uiState: MutableState<MultiplayerUiState>, @StringRes resId: Int, e: Throwable?) {
    // A null error means the action succeeded, so no message is set.
    if (e == null) return
    val msg = context.getString(resId, friendlyError(context, e))
    uiState.value = uiState.value.copy(error = msg)
}
