/*
 * Runs the create-instance screen. CreateRoute keeps one CreateUiState in a remembered
 * MutableState, and async bridge callbacks (version list, download estimate, loader versions,
 * create progress) write into it. It then hands that state, along with update lambdas, to
 * CreateInstancePage. Once bridgeReady is true, the version list loads and picks a version, and
 * that change re-keys the estimate and loader-version effects. Creating takes two calls:
 * handleCreate, then launchCreated after the dialog is confirmed. loadLoaderVersions drops replies
 * that arrive after the loader or version has changed.
 */
package com.syvetec.qookix.compose

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.estimateDownload
import com.syvetec.qookix.compose.pages.CreateInstancePage
import com.syvetec.qookix.compose.pages.CreateRepo
import com.syvetec.qookix.compose.pages.CreateUiState

// ── Create ─────────────────────────────────────────────────
/**
 * 创建实例 —— 配置(loader/版本/内存) → 创建 → onCreated。
 * 行为: 加载版本清单 → 选定版本即拉 download_bytes 与 loader 版本清单 → 创建。
 */
@Composable
fun CreateRoute(
    bridge: RustBridge,
    bridgeReady: Boolean,
    onBack: () -> Unit,
    onCreated: () -> Unit,
    activity: ComposeMainActivity? = null,
) {
    val context = LocalContext.current
    val api = remember(bridge) { QookixApi(bridge) }
    val repo = remember(api) { CreateRepo(api) }
    // Starts with isLoading true, so the page shows a spinner until the first version list
    // arrives.
    val state = remember { mutableStateOf(CreateUiState(isLoading = true)) }
    // This snapshot supplies the keys for the loader-version effect, so changing the loader or the
    // version reruns it.
    val s = state.value

    // download_bytes: 选定版本后即拉 estimate_download -> 下载预估 (MB)
    LaunchedEffect(bridgeReady, state.value.version) {
        // A blank version or a bridge that is not ready clears downloadBytes instead of asking for
        // an estimate.
        if (bridgeReady && !state.value.version.isBlank()) {
            val ver = state.value.version
            api.estimateDownload(ver) { resultEst ->
                val est = resultEst.getOrNull()
                if (resultEst.isSuccess && est != null) {
                    val bytes = est.optLong("download_bytes", 0L)
                    // Drops the reply if the user picked another version while the request was
                    // running, or if the estimate is not positive.
                    if (bytes > 0 && state.value.version == ver) {
                        // Integer division gives decimal MB, so 1_523_400_000 bytes becomes 1523;
                        // anything under 1 MB becomes 0.
                        state.value = state.value.copy(downloadBytes = bytes / 1_000_000)
                    }
                }
            }
        } else {
            state.value = state.value.copy(downloadBytes = null)
        }
    }

    // loader 版本清单: 选定 loader+版本 后拉
    var loaderVersions = remember { mutableStateOf<List<String>>(emptyList()) }
    var loaderVersionsLoading = remember { mutableStateOf(false) }
    var loaderVersionsError = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(s.loader, s.version) {
        loadLoaderVersions(api, state, loaderVersions, loaderVersionsError, loaderVersionsLoading, context)
    }
    // 创建确认弹窗 / 真创建中
    val createConfirmOpen = remember { mutableStateOf(false) }
    val creating = remember { mutableStateOf(false) }
    // 创建进度: 文案 / 已完成 / 总数
    val progressText = remember { mutableStateOf("") }
    val progressDone = remember { mutableStateOf(0) }
    val progressTotal = remember { mutableStateOf(0) }

    // 在 bridge 上监听创建进度, 离开时注销
    DisposableEffect(bridge) {
        // Any progress message also sets creating to true, so the progress view appears even
        // before the confirm handler runs.
        bridge.setCreateProgressListener { message, done, total ->
            creating.value = true
            progressText.value = message
            progressDone.value = done
            progressTotal.value = total
        }
        // Unregisters on dispose or when the bridge changes, so a screen that has been left stops
        // receiving progress writes.
        onDispose { bridge.setCreateProgressListener(null) }
    }

    // 版本清单: bridgeReady 为真即拉, 拉失败可用"重试"再来一次
    val verRetry = remember { mutableStateOf(0) }
    // verRetry is a key, so each retry click reruns this effect.
    androidx.compose.runtime.LaunchedEffect(bridgeReady, verRetry.value) {
        if (!bridgeReady) return@LaunchedEffect
        // Only retries need to set the spinner again, because the first load already starts with
        // isLoading true.
        if (verRetry.value > 0) state.value = state.value.copy(isLoading = true) // 重试: 转圈
        repo.loadVersions { result ->
            val e = result.exceptionOrNull()
            val newState = if (e == null) {
                val list = result.getOrThrow()
                // Picks the first entry of type "release", then the first entry of any type, then
                // an empty string. For example, [snapshot, release, release] picks the second
                // entry, while an empty list gives "" and leaves the estimate and loader effects
                // idle.
                val preferred = list.find { it.type == "release" }?.id
                    ?: list.firstOrNull()?.id ?: ""
                state.value.copy(versions = list, version = preferred, isLoading = false)
            } else {
                android.util.Log.w("QkLaunch", "版本清单加载失败: ${e.message}")
                // On failure, the earlier versions and selection are kept; only the spinner stops
                // and a friendly error is set.
                state.value.copy(isLoading = false, error = friendlyNetError(e.message))
            }
            state.value = newState
        }
    }

    // Arguments are positional, so their order must match CreateInstancePage's parameter order
    // exactly.
    CreateInstancePage(
        state.value,
        // loader
        { state.value = state.value.copy(loader = it) },
        // 版本
        { state.value = state.value.copy(version = it) },
        // loader 版本
        { state.value = state.value.copy(loaderVersion = it) },
        // 内存
        { state.value = state.value.copy(memoryMb = it) },
        onBack,
        // 创建
        {
            val current = state.value
            // Reads every field from one snapshot so the request cannot mix values from two
            // different states.
            api.handleCreate(
                version = current.version,
                name = current.versionName,
                loader = current.loader,
                loaderVersion = current.loaderVersion,
                memoryMb = current.memoryMb,
            ) { result ->
                repo.handleCreateResult(
                    result = result,
                    context = context,
                    onStarted = { onCreated() },
                )
            }
        },
        // 版本清单拉失败时的重试: 重新触发上面 (bridgeReady, verRetry) 的版本加载 effect
        { verRetry.value += 1 },
        createConfirmOpen.value,
        { createConfirmOpen.value = it },
        // 弹窗里确认后才真正创建并启动
        {
            // Set before launching and cleared in the callback on both success and failure; a
            // failure shows the message as a toast.
            creating.value = true
            api.launchCreated(activity) { result ->
                creating.value = false
                result.onSuccess { onCreated() }
                    .onFailure { Toast.makeText(context, it.message ?: "", Toast.LENGTH_SHORT).show() }
            }
        },
        progressText.value,
        progressDone.value,
        progressTotal.value,
        creating.value,
        loaderVersions.value,
        loaderVersionsLoading.value,
        loaderVersionsError.value,
        // 实例名
        { state.value = state.value.copy(versionName = it) },
    )
}

/**
 * 拉对应 loader 的版本清单并更新 UI。
 * Forge/Fabric: 选定 mc 版本后调 getLoaderVersions, 取首个为默认。
 */
internal fun loadLoaderVersions(
    api: QookixApi,
    state: MutableState<CreateUiState>,
    loaderVersions: MutableState<List<String>>,
    loaderVersionsError: MutableState<String?>,
    loaderVersionsLoading: MutableState<Boolean>,
    context: android.content.Context,
) {
    // Clears any earlier error on every path before anything is loaded.
    loaderVersionsError.value = null
    when (state.value.loader) {
        "vanilla" -> {
            loaderVersions.value = emptyList()
            // Vanilla has no loader version, so the selection is cleared along with the list.
            state.value = state.value.copy(loaderVersion = "")
            loaderVersionsLoading.value = false
        }
        "forge", "fabric" -> {
            val mcV = state.value.version
            // Without a game version there is nothing to query, so the list is emptied and no
            // request is made.
            if (mcV.isEmpty()) {
                loaderVersions.value = emptyList()
                loaderVersionsLoading.value = false
                return
            }
            loaderVersionsLoading.value = true
            val loader = state.value.loader
            api.getLoaderVersions(loader, mcV) { resultVerList ->
                if (state.value.loader != loader || state.value.version != mcV) return@getLoaderVersions
                loaderVersionsLoading.value = false
                val list = resultVerList.getOrNull()
                if (resultVerList.isSuccess && list != null) {
                    // On success the list replaces the old one and its first entry becomes the
                    // selection, or "" if the list is empty.
                    loaderVersions.value = list
                    // 默认取第一个
                    state.value = state.value.copy(loaderVersion = (list.firstOrNull() ?: ""))
                } else {
                    // Falls back to a fixed message when the failure has no exception message.
                    loaderVersionsError.value = resultVerList.exceptionOrNull()?.message
                        ?: "加载 loader 版本清单失败"
                }
            }
        }
        else -> {
            // Unknown loaders get an empty list, but unlike vanilla they keep their current
            // loaderVersion.
            loaderVersions.value = emptyList()
            loaderVersionsLoading.value = false
        }
    }
}
