package com.syvetec.qookix.compose

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import com.syvetec.qookix.R as QookixR
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.fetchPlayerCapes
import com.syvetec.qookix.compose.bridge.friendlyError
import com.syvetec.qookix.compose.pages.CapeUi
import com.syvetec.qookix.compose.pages.Skin3dHost
import com.syvetec.qookix.compose.pages.SkinPage
import com.syvetec.qookix.compose.pages.SkinRepo
import com.syvetec.qookix.compose.pages.SkinUiState
import com.syvetec.qookix.compose.pages.settings.ConfirmDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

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
    var state by remember {
        mutableStateOf(SkinUiState(loading = true))
    }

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
                    errorMessage = context.getString(QookixR.string.skin_fail_list_skins, friendlyError(context, error)),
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
                                                    JSONObject(json).optString("filename")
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
                    errorMessage = context.getString(QookixR.string.skin_fail_load_image, friendlyError(context, error)),
                )
            }
        }
    }

    // 3D 预览宿主，仅在有 activity 时创建
    val host = remember(bridge, activity) { activity?.let { Skin3dHost(bridge, it) } }
    // Keyed on host, so the old host is disposed whenever bridge or activity changes, and also
    // when leaving the composition.
    DisposableEffect(host) {
        onDispose { host?.dispose() }
    }

    var preview3d by remember { mutableStateOf<ImageBitmap?>(null) }
    var preview3dRendering by remember { mutableStateOf(false) }
    var preview3dError by remember { mutableStateOf<String?>(null) }
    // 3D 预览当前所处状态
    var preview3dMode by remember { mutableStateOf("idle") }
    // 是否窄手臂模型
    var preview3dSlim by remember { mutableStateOf(false) }
    // 等待确认删除的皮肤文件名
    var pendingDelete by remember { mutableStateOf<String?>(null) }

    fun render3d(dataUrl: String) {
        // Without an activity there is no host, and the preview state is left as it is.
        if (host == null) return
        preview3dRendering = true
        preview3dError = null
        // The slim flag is read at call time. The effect below re-renders when it changes.
        host.render(dataUrl, preview3dSlim) { result ->
            preview3dRendering = false
            result.onSuccess { preview3d = it }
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
                    host.snapshot { frame ->
                        if (frame != null) preview3d = frame
                        cont.resume(frame != null)
                    }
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
    var selectedCapeId by remember { mutableStateOf<String?>(null) }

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
        { entry -> state = state.copy(selected = entry) },
        { entry ->
            repo.applySkin(entry.filename, preview3dSlim) { res ->
                res.onFailure { error -> state = state.copy(errorMessage = friendlyError(context, error)) }
            }
        },
        { entry -> pendingDelete = entry.filename },
        {
            activity?.pickSkinFile { name, dataUrl ->
                repo.saveFromData(name, dataUrl) { res ->
                    res.onSuccess {
                        // The refreshed list keeps the current selection. The imported skin is not
                        // selected.
                        repo.listSkins { listRes -> listRes.onSuccess { list -> state = state.copy(skins = list) } }
                    }.onFailure { error -> state = state.copy(errorMessage = friendlyError(context, error)) }
                }
            }
        },
        { playerName ->
            repo.fetchPlayerSkin(playerName) { res ->
                res.onSuccess { playerSkin -> state = state.copy(imageDataUrl = playerSkin.dataUrl) }
                    .onFailure { error -> state = state.copy(errorMessage = friendlyError(context, error)) }
            }
        },
        preview3d,
        preview3dRendering,
        preview3dError,
        preview3dMode,
        preview3dSlim,
        { mode ->
            preview3dMode = mode
            host?.setMode(mode)
        },
        { slim -> preview3dSlim = slim },
        {
            // Clearing the frame first keeps the old image from showing while the host reloads.
            preview3d = null
            host?.reload(state.imageDataUrl)
        },
        { dx, dy -> host?.rotateBy(tag, dx, dy) },
        preview3dAutoRotate,
        { enabled ->
            preview3dAutoRotate = enabled
            host?.setAutoRotate(enabled)
        },
        capes,
        capesLoading,
        selectedCapeId,
        { cape ->
            selectedCapeId = cape.id
            // A cape without data passes null, which clears the cape from the preview.
            host?.loadCape(if (cape.dataUrl.isBlank()) null else cape.dataUrl)
        },
        state.accountOnline,
        tag,
        { visible, x, y, width, height -> host?.setBounds(tag, visible, x, y, width, height) },
    )

    pendingDelete?.let { filename ->
        ConfirmDialog(
            context.getString(QookixR.string.skin_fail_title),
            context.getString(QookixR.string.skin_fail_message, filename),
            context.getString(QookixR.string.desktop_confirm),
            true,
            { pendingDelete = null },
            {
                // The dialog closes at once, before the delete finishes. A failure shows up only
                // as errorMessage.
                pendingDelete = null
                api.deleteSkin(filename) { res ->
                    res.onSuccess {
                        repo.listSkins { listRes ->
                            listRes.onSuccess { list ->
                                state = state.copy(skins = list, selected = list.firstOrNull(), imageDataUrl = "")
                                preview3d = null
                            }
                        }
                    }.onFailure { error -> state = state.copy(errorMessage = friendlyError(context, error)) }
                }
            },
        )
    }
}
