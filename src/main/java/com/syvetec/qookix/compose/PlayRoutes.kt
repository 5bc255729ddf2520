package com.syvetec.qookix.compose

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.util.Log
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import com.syvetec.qookix.R
import com.syvetec.qookix.R as QookixR
import com.syvetec.qookix.compose.bridge.CoreState
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.TerracottaState
import com.syvetec.qookix.compose.bridge.applyCapeToAccount
import com.syvetec.qookix.compose.bridge.deleteSkin
import com.syvetec.qookix.compose.bridge.fetchPlayerCapes
import com.syvetec.qookix.compose.bridge.friendlyError
import com.syvetec.qookix.compose.bridge.pingMcServer
import com.syvetec.qookix.compose.bridge.terracottaGuest
import com.syvetec.qookix.compose.bridge.terracottaHost
import com.syvetec.qookix.compose.bridge.terracottaRequestVpn
import com.syvetec.qookix.compose.bridge.terracottaTunnelReady
import com.syvetec.qookix.compose.bridge.terracottaTunnelRequest
import com.syvetec.qookix.compose.bridge.terracottaTunnelState
import com.syvetec.qookix.compose.pages.CapeUi
import com.syvetec.qookix.compose.pages.MultiplayerPage
import com.syvetec.qookix.compose.pages.MultiplayerRepo
import com.syvetec.qookix.compose.pages.MultiplayerTab
import com.syvetec.qookix.compose.pages.MultiplayerUiState
import com.syvetec.qookix.compose.pages.PlayerSkinUi
import com.syvetec.qookix.compose.pages.ServerUi
import com.syvetec.qookix.compose.pages.Skin3dHost
import com.syvetec.qookix.compose.pages.SkinEntryUi
import com.syvetec.qookix.compose.pages.SkinPage
import com.syvetec.qookix.compose.pages.SkinRepo
import com.syvetec.qookix.compose.pages.SkinUiState
import com.syvetec.qookix.compose.pages.settings.ConfirmDialog
import com.syvetec.qookix.compose.pages.settings.InfoDialog
import com.syvetec.qookix.compose.shell.NavDestination
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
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
            onResult(Result.success(context.getString(R.string.multiplayer_ping_ok, latency, playersOnline, playersMax)))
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

@Composable
fun SkinRoute(
    bridge: RustBridge,
    bridgeReady: Boolean,
    activity: ComposeMainActivity? = null,
    tag: String = "webview",
) {
    val context = LocalContext.current
    val api = remember(bridge) { QookixApi(bridge) }
    val repo = remember(api) { SkinRepo(api, context) }
    val stateHolder = remember {
        mutableStateOf(SkinUiState(loading = true))
    }
    var state by stateHolder

    // 初始：加载皮肤列表 + 当前选中账号
    LaunchedEffect(bridgeReady) {
        // Keyed on bridgeReady, so loading starts once the bridge becomes ready and not before.
        if (!bridgeReady) return@LaunchedEffect
        repo.listSkins { result ->
            result.onSuccess { list ->
                state = state.copy(loading = false, skins = list, selected = list.firstOrNull())
            }.onFailure { error ->
                state = state.copy(
                    loading = false,
                    error = context.getString(QookixR.string.skin_fail_list_skins, friendlyError(context, error)),
                )
            }
        }
        // 账号信息：从设置读取选中账号的 uuid，再在账号列表中找到它（找不到则取第一个）
        api.getSettings { settingsRes ->
            val selectedUuid =
                settingsRes.getOrNull()?.let { settings ->
                    settings.optString("selected_account").ifBlank {
                        // Falls back to the camelCase key when the snake_case one is blank or
                        // missing.
                        settings.optString("selectedAccount")
                    }
                } ?: ""
            api.listAccounts { accountsRes ->
                accountsRes.onSuccess { arr ->
                    val accounts = (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }
                    val account = accounts.firstOrNull { it.optString("uuid") == selectedUuid }
                        ?: accounts.firstOrNull()
                    if (account != null) {
                        // Only accounts of type microsoft, in any letter case, count as online.
                        // Skins and capes are fetched only for these.
                        val online = account.optString("type").equals("microsoft", ignoreCase = true)
                        val username = account.optString("username")
                        // Prefers username and uses name only when username is blank.
                        val name = if (username.isBlank()) account.optString("name") else username
                        state = state.copy(
                            accountUuid = account.optString("uuid"),
                            accountName = name,
                            accountOnline = online,
                        )
                        // 正版账号且本地还没有皮肤：拉取玩家皮肤并保存为本地皮肤
                        if (online && name.isNotBlank() && state.skins.isEmpty()) {
                            // Runs only if the skin list was still empty when the account info
                            // arrived.
                            repo.fetchPlayerSkin(name) { skinRes ->
                                skinRes.onSuccess { playerSkin ->
                                    if (playerSkin.dataUrl.isNotBlank()) {
                                        // The timestamp suffix gives each fetched player skin a
                                        // distinct file name.
                                        repo.saveFromData(
                                            "player-$name-${System.currentTimeMillis()}",
                                            playerSkin.dataUrl,
                                        ) { saveRes ->
                                            saveRes.onSuccess { json ->
                                                val savedName = runCatching {
                                                    // If the save response does not parse, savedName
                                                    // stays blank and the selection falls back to the
                                                    // first skin.
                                                    json.optString("filename")
                                                }.getOrNull() ?: ""
                                                // Re-list so the saved file shows up and gets
                                                // selected. Setting imageDataUrl here too means the
                                                // image-loading effect skips a second load.
                                                repo.listSkins { listRes ->
                                                    listRes.onSuccess { list ->
                                                        state = state.copy(
                                                            skins = list,
                                                            selected = list.firstOrNull { it.filename == savedName }
                                                                ?: list.firstOrNull(),
                                                            imageDataUrl = playerSkin.dataUrl,
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // 选中皮肤变化 → 拉图像
    LaunchedEffect(state.selected?.filename) {
        val filename = state.selected?.filename ?: return@LaunchedEffect
        // 已选中对应皮肤且已有图像，跳过重复拉取
        if (state.imageDataUrl.isNotBlank() && state.selected?.filename == filename) return@LaunchedEffect
        repo.loadImage(filename) { res ->
            res.onSuccess { dataUrl ->
                state = state.copy(imageDataUrl = dataUrl)
            }.onFailure { error ->
                state = state.copy(
                    error = context.getString(QookixR.string.skin_fail_load_image, friendlyError(context, error)),
                )
            }
        }
    }

    // 3D 预览宿主，仅在有 activity 时创建
    val host = remember(bridge, activity) { activity?.let { Skin3dHost(bridge, it) } }
    // Keyed on host, so the old host is disposed whenever bridge or activity changes, and also
    // when leaving the composition.
    DisposableEffect(host) {
        SkinHostRelease(host)
    }

    val snapshot = remember { mutableStateOf<ImageBitmap?>(null) }
    var preview3d by snapshot
    var preview3dRendering by remember { mutableStateOf(false) }
    var preview3dError by remember { mutableStateOf<String?>(null) }
    // 3D 预览当前所处状态
    val selectedAnimation = remember { mutableStateOf("idle") }
    val preview3dMode by selectedAnimation
    // 是否窄手臂模型
    val slimModel = remember { mutableStateOf(false) }
    val preview3dSlim by slimModel
    // 等待确认删除的皮肤文件名
    val deleteTarget = remember { mutableStateOf<String?>(null) }
    val pendingDelete by deleteTarget

    fun render3d(dataUrl: String) {
        // Without an activity there is no host, and the preview state is left as it is.
        if (host == null) return
        preview3dRendering = true
        preview3dError = null
        // The slim flag is read at call time. The effect below re-renders when it changes.
        host.loadSkin(dataUrl, preview3dSlim) { result ->
            preview3dRendering = false
            result.onSuccess { preview3d = it.asImageBitmap() }
                .onFailure { error -> preview3dError = friendlyError(context, error) }
        }
    }

    // 3D 预览：皮肤图或臂型变化时重渲一次
    LaunchedEffect(state.imageDataUrl, preview3dSlim) {
        if (state.imageDataUrl.isBlank()) return@LaunchedEffect
        render3d(state.imageDataUrl)
    }

    // 自转：循环采集帧喂给预览图，并推进相机角度
    var preview3dAutoRotate by remember { mutableStateOf(false) }
    // 自转性能采样：每隔 20 帧打一次耗时
    var perfTick by remember { mutableStateOf(0) }
    // 帧间隔下限（≈22fps）；耗时超出时不额外睡眠
    val MIN_FRAME_MS = 45L
    // Restarts when auto-rotate is toggled or the image changes. A blank image stops the loop.
    LaunchedEffect(preview3dAutoRotate, state.imageDataUrl) {
        if (!preview3dAutoRotate || state.imageDataUrl.isBlank()) return@LaunchedEffect
        while (true) {
            val t0 = SystemClock.uptimeMillis()
            // Turns the snapshot callback into a suspend call. Each branch resumes exactly once,
            // and the effect restarting cancels the loop at this point or at a delay.
            val done = suspendCancellableCoroutine<Boolean> { cont ->
                if (host != null) {
                    host.snapshot(SkinPreviewCallback(cont, snapshot))
                } else {
                    cont.resume(false)
                }
            }
            val dt = SystemClock.uptimeMillis() - t0
            // perfTick lives in remembered state, so the every-20-frames count carries on across
            // restarts of this effect.
            perfTick += 1
            if (perfTick % 20 == 0) {
                // The dt > 0 check prevents dividing by zero when a frame finishes within the same
                // millisecond.
                Log.i("SkinRoute", "自转帧耗时 ${dt}ms（约 ${if (dt > 0) 1000 / dt else 0}fps）")
                host?.logPerf()
            }
            // Paces frames to at least 45 ms each. If a snapshot takes 10 ms, this waits 35 ms; if
            // it takes 60 ms, there is no wait.
            if (dt < MIN_FRAME_MS) delay(MIN_FRAME_MS - dt)
            // Moves the camera by 3 per frame. At the 45 ms floor that is about 22 steps a second.
            host?.stepAutoRotate(3f)
            // 采集失败时稍作等待再重试
            if (!done) delay(50)
        }
    }

    // 披风：仅正版账号拉取，选中当前启用的披风并装载到 3D 预览
    var capes by remember { mutableStateOf<List<CapeUi>>(emptyList()) }
    var capesLoading by remember { mutableStateOf(false) }
    val selectedId = remember { mutableStateOf<String?>(null) }
    var selectedCapeId by selectedId

    LaunchedEffect(state.accountUuid, state.accountOnline) {
        val uuid = state.accountUuid
        // Non-online or uuid-less accounts get no capes and no fetch.
        if (!state.accountOnline || uuid.isBlank()) { capes = emptyList(); return@LaunchedEffect }
        capesLoading = true
        api.fetchPlayerCapes(uuid) { result ->
            capesLoading = false
            result.onSuccess { arr ->
                val caps = buildList {
                    for (i in 0 until arr.length()) {
                        val o = arr.optJSONObject(i) ?: continue
                        // Null array entries are skipped. dataUrl accepts both the camelCase and
                        // snake_case keys.
                        add(CapeUi(
                            id = o.optString("id"),
                            name = o.optString("name"),
                            dataUrl = o.optString("dataUrl").ifBlank { o.optString("data_url") },
                            active = o.optBoolean("active", false),
                        ))
                    }
                }
                capes = caps
                val current = caps.firstOrNull { it.active }
                selectedCapeId = current?.id // null = 无披风
                // Only the first active cape is loaded, and only if it has image data.
                if (current != null && current.dataUrl.isNotBlank()) host?.loadCape(current.dataUrl)
            }.onFailure { ex ->
                capes = emptyList()
                Log.w("SkinRoute", "读取披风失败: ${ex.message}")
            }
        }
    }

    // The arguments are positional, so their order must match SkinPage's parameter list.
    SkinPage(
        state,
        { entry -> onEntrySelected(stateHolder, entry) },
        { entry -> onSkinApplied(repo, stateHolder, slimModel, context, entry) },
        { entry -> onSkinSelected(deleteTarget, entry) },
        { onPickImage(activity, context, stateHolder, repo) },
        { playerName -> onPlayerNameEntered(repo, stateHolder, context, playerName) },
        preview3d,
        preview3dRendering,
        preview3dError,
        preview3dMode,
        preview3dSlim,
        { mode -> onAnimationSelected(host, selectedAnimation, stateHolder, snapshot, mode) },
        { slim -> onFlagChanged(slimModel, slim) },
        { onHostReset(host, stateHolder, snapshot) },
        { dx, dy -> host?.orbitSnap(dx, dy) { result -> onAnimationSnapshot(snapshot, result) } },
        preview3dAutoRotate,
        { enabled ->
            preview3dAutoRotate = enabled
            host?.setAutoRotate(enabled)
        },
        capes,
        capesLoading,
        selectedCapeId,
        { cape -> applyCapeSelection(host, api, selectedId, stateHolder, context, snapshot, cape) },
        state.accountOnline,
        tag,
        { visible, x, y, width, height -> onBoxChanged(tag, host, visible, x, y, width, height) },
    )
    // Direct display is switched off when the route leaves composition.
    DisposableEffect(host) { skinDisposableEffect(host, this) }

    pendingDelete?.let { filename ->
        ConfirmDialog(
            context.getString(QookixR.string.fm_confirm_delete, filename),
            context.getString(QookixR.string.fm_confirm_delete_file),
            context.getString(QookixR.string.desktop_confirm),
            true,
            { resetSkinSelection(deleteTarget) },
            {
                // The dialog closes at once, before the delete finishes. A failure shows up only
                // as error.
                deleteSkinAndRefresh(api, filename, deleteTarget, repo, stateHolder, snapshot, context)
            },
        )
    }
}

/**
 * These helpers read and write MutableState.value. Compose readers of that state recompose after
 * each write.
 */
private fun getSnapshot(
    snapshot: MutableState<ImageBitmap?>,
): ImageBitmap? = snapshot.value

private fun setSnapshot(
    snapshot: MutableState<ImageBitmap?>,
    value: ImageBitmap?,
) {
    snapshot.value = value
}

private fun getPendingSkinData(
    pendingSkinData: MutableState<String?>,
): String? = pendingSkinData.value

private fun setPendingSkinData(
    pendingSkinData: MutableState<String?>,
    value: String?,
) {
    pendingSkinData.value = value
}

private fun getSelectedAnimation(
    selectedAnimation: MutableState<String>,
): String = selectedAnimation.value

private fun setSelectedAnimation(
    selectedAnimation: MutableState<String>,
    value: String,
) {
    selectedAnimation.value = value
}

private fun getSlimModel(
    slimModel: MutableState<Boolean>,
): Boolean = slimModel.value

private fun setSlimModel(
    slimModel: MutableState<Boolean>,
    value: Boolean,
) {
    slimModel.value = value
}

private fun getDeleteTarget(
    deleteTarget: MutableState<String?>,
): String? = deleteTarget.value

private fun setDeleteTarget(
    deleteTarget: MutableState<String?>,
    value: String?,
) {
    deleteTarget.value = value
}

private fun getState(
    state: MutableState<SkinUiState>,
): SkinUiState = state.value

private fun setState(
    state: MutableState<SkinUiState>,
    value: SkinUiState,
) {
    state.value = value
}

private fun getFlag(
    flag: MutableState<Boolean>,
): Boolean = flag.value

private fun setFlag(
    flag: MutableState<Boolean>,
    value: Boolean,
) {
    flag.value = value
}

private fun getIndex(
    index: MutableState<Int>,
): Int = index.value

private fun setIndex(
    index: MutableState<Int>,
    value: Int,
) {
    index.value = value
}

private fun getCapes(
    capes: MutableState<List<CapeUi>>,
): List<CapeUi> = capes.value

private fun setCapes(
    capes: MutableState<List<CapeUi>>,
    value: List<CapeUi>,
) {
    capes.value = value
}

private fun getSelectedId(
    selectedId: MutableState<String?>,
): String? = selectedId.value

private fun setSelectedId(
    selectedId: MutableState<String?>,
    value: String?,
) {
    selectedId.value = value
}

private fun applyCapeSelection(
    host: Skin3dHost?,
    api: QookixApi,
    selectedId: MutableState<String?>,
    state: MutableState<SkinUiState>,
    context: Context,
    snapshot: MutableState<ImageBitmap?>,
    ui: CapeUi?,
) {
    setSelectedId(selectedId, ui?.id)
    // A blank cape image means "no cape" for the 3D preview.
    host?.loadCape(ui?.dataUrl?.takeIf { it.isNotBlank() })
    // The cape is pushed to the account only when an account UUID is present. The 3D preview is
    // updated either way, and a null ui clears both the selection and the cape.
    if (!getState(state).accountUuid.isNullOrBlank()) {
        api.applyCapeToAccount(getState(state).accountUuid, ui?.id) { result ->
            onCapeError(context, state, result)
        }
    }
    // A snapshot is taken only while a skin image is loaded.
    if (!getState(state).imageDataUrl.isNullOrBlank() && host != null) {
        host.snapshot { result: Result<Bitmap> ->
            onCapeSnapshot(snapshot, result)
        }
    }
}

private fun onCapeSnapshot(
    snapshot: MutableState<ImageBitmap?>,
    result: Result<Bitmap>,
) {
    // A failed snapshot keeps the previous image rather than clearing it.
    if (result.isSuccess) {
        setSnapshot(snapshot, result.getOrNull()?.asImageBitmap())
    }
}

private fun onCapeError(
    context: Context,
    state: MutableState<SkinUiState>,
    result: Result<*>,
) {
    result.exceptionOrNull()?.let {
        setState(
            state,
            getState(state).copy(
                error = context.getString(R.string.skin_cape_apply_failed, it.message),
            ),
        )
    }
}

private fun onBoxChanged(
    mode: String,
    host: Skin3dHost?,
    visible: Boolean?,
    x: Int,
    y: Int,
    w: Int,
    h: Int,
) {
    Log.i("SkinRoute", "boxChanged visible=$visible rect=$x,$y ${w}x$h mode=$mode")
    // Both false and null count as hidden, and the rectangle is zeroed then.
    if (visible == true) host?.setDirectDisplay(true, x, y, w, h) else host?.setDirectDisplay(false, 0, 0, 0, 0)
}

private fun skinDisposableEffect(
    host: Skin3dHost?,
    disposableEffectScope: DisposableEffectScope,
): DisposableEffectResult = disposableEffectScope.onDispose {
    // Direct display is switched off when the effect leaves composition, so it does not outlive
    // the screen that placed it.
    host?.setDirectDisplay(false, 0, 0, 0, 0)
}

private fun resetSkinSelection(
    deleteTarget: MutableState<String?>,
) {
    setDeleteTarget(deleteTarget, null)
}

private fun deleteSkinAndRefresh(
    api: QookixApi,
    filename: String,
    deleteTarget: MutableState<String?>,
    repo: SkinRepo,
    state: MutableState<SkinUiState>,
    snapshot: MutableState<ImageBitmap?>,
    context: Context,
) {
    // The delete target is cleared before the request, so it is null whether or not the delete
    // succeeds.
    setDeleteTarget(deleteTarget, null)
    api.deleteSkin(filename) { result: Result<Any?> ->
        onDeleteResult(repo, state, snapshot, context, result)
    }
}

private fun onDeleteResult(
    repo: SkinRepo,
    state: MutableState<SkinUiState>,
    snapshot: MutableState<ImageBitmap?>,
    context: Context,
    result: Result<Any?>,
) {
    val error = result.exceptionOrNull()
    // Only a successful delete triggers a relist. A failure only sets the error message.
    if (error == null) {
        repo.listSkins { result2: Result<List<SkinEntryUi>> ->
            onListSkinsResult(state, snapshot, result2)
        }
    } else {
        setState(
            state,
            getState(
                state,
            ).copy(error = context.getString(R.string.skin_delete_failed, friendlyError(context, error))),
        )
    }
}

private fun onListSkinsResult(
    state: MutableState<SkinUiState>,
    snapshot: MutableState<ImageBitmap?>,
    result: Result<List<SkinEntryUi>>,
) {
    // After a delete the selection and preview are cleared, since the removed file may have been
    // the selected skin. A failed listing leaves the state untouched.
    if (result.isSuccess) {
        result.getOrThrow()
            .let { items ->
                setState(
                    state,
                    getState(
                        state,
                    ).copy(
                        error = null,
                        skins = items,
                        selected = null,
                        imageDataUrl = "",
                    ),
                )
                setSnapshot(snapshot, null)
            }
    }
}

private fun onEntrySelected(
    state: MutableState<SkinUiState>,
    entry: SkinEntryUi,
) {
    // The old preview URL is cleared so the previous skin's image is not shown for the new entry.
    setState(
        state,
        getState(
            state,
        ).copy(
            selected = entry,
            imageDataUrl = "",
        ),
    )
}

private fun onSkinApplied(
    repo: SkinRepo,
    state: MutableState<SkinUiState>,
    slimModel: MutableState<Boolean>,
    context: Context,
    entry: SkinEntryUi,
) {
    // applying marks the entry as in progress. Both outcomes below reset it to "".
    setState(
        state,
        getState(
            state,
        ).copy(
            applying = entry.filename,
        ),
    )
    repo.applyToAccount(getState(state).accountUuid, entry.filename, getState(state).accountOnline, getSlimModel(slimModel)) { result: Result<*> ->
        onSkinAppliedResult(state, context, result)
    }
}

private fun onSkinAppliedResult(
    state: MutableState<SkinUiState>,
    context: Context,
    result: Result<*>,
) {
    // The error path sets the message and clears the in-progress marker in a single copy.
    result.fold(
        onSuccess = {
            setState(
                state,
                getState(
                    state,
                ).copy(
                    applying = "",
                ),
            )
        },
        onFailure = { err: Throwable ->
            setState(
                state,
                getState(
                    state,
                ).copy(error = context.getString(R.string.skin_apply_failed, friendlyError(context, err)), applying = ""),
            )
        },
    )
}

private fun onSkinSelected(
    deleteTarget: MutableState<String?>,
    entry: SkinEntryUi,
) {
    setDeleteTarget(deleteTarget, entry.filename)
}

private fun onPickImage(
    activity: ComposeMainActivity?,
    context: Context,
    state: MutableState<SkinUiState>,
    repo: SkinRepo,
) {
    val host = activity
    // Without an activity there is no picker, so an error is shown instead.
    if (host == null) {
        setState(
            state,
            getState(
                state,
            ).copy(error = context.getString(R.string.file_picker_unsupported)),
        )
        return
    }
    host.pickImage { path: String? ->
        onImagePicked(context, repo, state, path)
    }
}

private fun onImagePicked(
    context: Context,
    repo: SkinRepo,
    state: MutableState<SkinUiState>,
    path: String?,
) {
    // A null path ends quietly, with no error set.
    if (path == null) return
    // Files that are missing or larger than 2 MiB are rejected.
    val dataUrl: String? =
        runCatching {
            val file = File(path)
            // A file of exactly 2,097,152 bytes is still accepted. Read errors inside runCatching
            // also give null, so they get the same error message as a missing or oversized file.
            // The prefix always says image/png, whatever the file holds.
            if (!file.isFile || file.length() > 2 * 1024 * 1024) null
            else "data:image/png;base64," +
                Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        }.getOrNull()
    if (dataUrl == null) {
        setState(
            state,
            getState(
                state,
            ).copy(error = context.getString(R.string.skin_invalid_png)),
        )
        return
    }
    // Only the last path segment is used as the saved name.
    val name = File(path).name
    repo.saveFromData(name, dataUrl) { result: Result<JSONObject> ->
        onSaveResult(repo, state, context, result)
    }
}

private fun onSaveResult(
    repo: SkinRepo,
    state: MutableState<SkinUiState>,
    context: Context,
    result: Result<JSONObject>,
) {
    // On a successful save only the skin list is refreshed. Selection and preview are left as they
    // were.
    result.fold(
        onSuccess = {
            repo.listSkins { result2: Result<List<SkinEntryUi>> ->
                onSkinsListed(state, result2)
            }
        },
        onFailure = {
            setState(
                state,
                getState(
                    state,
                ).copy(error = context.getString(R.string.skin_import_failed, it.message)),
            )
        },
    )
}

private fun onSkinsListed(
    state: MutableState<SkinUiState>,
    result: Result<List<SkinEntryUi>>,
) {
    if (result.isSuccess) {
        result.getOrThrow()
            .let { items ->
                setState(
                    state,
                    getState(
                        state,
                    ).copy(
                        skins = items,
                    ),
                )
            }
    }
}

private fun onPlayerNameEntered(
    repo: SkinRepo,
    state: MutableState<SkinUiState>,
    context: Context,
    playerName: String,
) {
    // fetchMessage is cleared so an earlier result is not shown during the new fetch. Every
    // outcome below resets fetchingPlayer to "".
    setState(
        state,
        getState(
            state,
        ).copy(
            fetchingPlayer = playerName,
            fetchMessage = null,
        ),
    )
    repo.fetchPlayerSkin(playerName) { result: Result<PlayerSkinUi> ->
        onPlayerSkinFetched(context, repo, playerName, state, result)
    }
}

private fun onPlayerSkinFetched(
    context: Context,
    repo: SkinRepo,
    playerName: String,
    state: MutableState<SkinUiState>,
    result: Result<PlayerSkinUi>,
) {
    result.fold(
        onSuccess = { ui: PlayerSkinUi ->
            if (ui.dataUrl.isNullOrBlank()) {
                setState(
                    state,
                    getState(
                        state,
                    ).copy(
                        fetchingPlayer = "",
                        fetchMessage = context.getString(R.string.skin_fetch_no_image),
                    ),
                )
            } else {
                // The millisecond suffix gives repeated fetches of the same player distinct names,
                // e.g. "player-abc-12345" and then "player-abc-12390".
                val base = "player-$playerName-${System.currentTimeMillis()}"
                repo.saveFromData(base, ui.dataUrl) { saveResult: Result<JSONObject> ->
                    onPlayerSkinSaved(context, playerName, ui, repo, state, saveResult)
                }
            }
        },
        onFailure = {
            setState(
                state,
                getState(
                    state,
                ).copy(fetchingPlayer = "", fetchMessage = context.getString(R.string.skin_fetch_failed, it.message)),
            )
        },
    )
}

private fun onPlayerSkinSaved(
    context: Context,
    playerName: String,
    ui: PlayerSkinUi,
    repo: SkinRepo,
    state: MutableState<SkinUiState>,
    result: Result<JSONObject>,
) {
    // Each update copies the state as it is at that moment, so the list callback changes only
    // skins and the later update changes only imageDataUrl. Neither wipes the other.
    result.fold(
        onSuccess = {
            setState(
                state,
                getState(
                    state,
                ).copy(
                    fetchingPlayer = "",
                    fetchMessage = context.getString(R.string.skin_fetched, playerName, ui.model),
                ),
            )
            repo.listSkins { result2: Result<List<SkinEntryUi>> ->
                onPlayerSkinsListed(state, result2)
            }
            setState(
                state,
                getState(
                    state,
                ).copy(
                    imageDataUrl = ui.dataUrl,
                ),
            )
        },
        onFailure = {
            setState(
                state,
                getState(
                    state,
                ).copy(fetchingPlayer = "", fetchMessage = context.getString(R.string.skin_save_failed, it.message)),
            )
        },
    )
}

private fun onPlayerSkinsListed(
    state: MutableState<SkinUiState>,
    result: Result<List<SkinEntryUi>>,
) {
    if (result.isSuccess) {
        result.getOrThrow()
            .let { items ->
                setState(
                    state,
                    getState(
                        state,
                    ).copy(
                        skins = items,
                    ),
                )
            }
    }
}

private fun onAnimationSelected(
    host: Skin3dHost?,
    selectedAnimation: MutableState<String>,
    state: MutableState<SkinUiState>,
    snapshot: MutableState<ImageBitmap?>,
    id: String,
) {
    setSelectedAnimation(selectedAnimation, id)
    host?.setAnimation(id)
    // As with capes, a snapshot is taken only while a skin image is loaded.
    if (!getState(state).imageDataUrl.isNullOrBlank() && host != null) {
        host.snapshot { result: Result<Bitmap> ->
            onAnimationSnapshot(snapshot, result)
        }
    }
}

private fun onAnimationSnapshot(
    snapshot: MutableState<ImageBitmap?>,
    result: Result<Bitmap>,
) {
    // A failed snapshot keeps the previous image.
    if (result.isSuccess) {
        setSnapshot(snapshot, result.getOrNull()?.asImageBitmap())
    }
}

private fun onFlagChanged(
    slimModel: MutableState<Boolean>,
    value: Boolean,
) {
    setSlimModel(slimModel, value)
}

private fun onHostReset(
    host: Skin3dHost?,
    state: MutableState<SkinUiState>,
    snapshot: MutableState<ImageBitmap?>,
) {
    // With no host there is nothing to reset, and no callback runs.
    if (host != null) {
        host.reset { done: Boolean ->
            onHostResetDone(host, state, snapshot, done)
        }
    }
}

private fun onHostResetDone(
    host: Skin3dHost,
    state: MutableState<SkinUiState>,
    snapshot: MutableState<ImageBitmap?>,
    done: Boolean,
) {
    // After a reset the view has moved, so a new frame is taken while a skin image is loaded.
    if (done && getState(state).imageDataUrl.isNotBlank()) {
        host.snapshot { result: Result<Bitmap> -> onAnimationSnapshot(snapshot, result) }
    }
}
