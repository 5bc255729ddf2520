package com.syvetec.qookix.compose

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.estimateDownload
import com.syvetec.qookix.compose.bridge.importModpack
import com.syvetec.qookix.compose.bridge.installGame
import com.syvetec.qookix.compose.bridge.repairInstanceFiles
import com.syvetec.qookix.compose.pages.settings.ConfirmDialog
import com.syvetec.qookix.compose.pages.CreateInstancePage
import com.syvetec.qookix.compose.pages.CreateRepo
import com.syvetec.qookix.compose.pages.CreateUiState
import com.syvetec.qookix.compose.ui.QkFeedback
import org.json.JSONObject

// ===================== 创建实例 =====================

/**
 * 创建实例 —— 配置(loader/版本/内存) → 创建 → onCreated。
 * 行为: 加载版本清单 → 选定版本即拉 download_bytes 与 loader 版本清单 → 创建。
 */
@Composable
fun CreateRoute(
    bridge: RustBridge,
    dark: Boolean,
    onDone: () -> Unit,
    onBack: () -> Unit,
    activity: ComposeMainActivity? = null,
    bridgeReady: Boolean = true,
) {
    val context = LocalContext.current
    // remember with no keys builds QookixApi and CreateRepo once for this composition, so both
    // keep the bridge given on first composition.
    val api = remember { QookixApi(bridge) }
    val repo = remember { CreateRepo(api) }
    var ui by remember { mutableStateOf(CreateUiState(loadingVersions = true)) }

    // download_bytes: 选定版本后即拉 estimate_download -> 下载预估 (MB)
    LaunchedEffect(bridgeReady, ui.version) {
        // Reruns when the bridge becomes ready or the version changes; an unready bridge or blank
        // version clears the estimate, and the confirm dialog then omits the size line.
        if (bridgeReady && !ui.version.isBlank()) {
            val ver = ui.version
            api.estimateDownload(ver) { resultEst ->
                val est = resultEst.getOrNull() as? JSONObject
                if (resultEst.isSuccess && est != null) {
                    // A missing or zero download_bytes leaves the previous estimate untouched.
                    val bytes = est.optLong("download_bytes", 0L)
                    // Comparing with the captured ver drops a late reply for a version the user
                    // has since left.
                    if (bytes > 0 && ui.version == ver) {
                        // Decimal megabytes by integer division: 1_536_000_000 bytes gives 1536,
                        // and 999_999 bytes gives 0.
                        ui = ui.copy(estimatedDownloadMb = bytes / 1_000_000)
                    }
                }
            }
        } else {
            ui = ui.copy(estimatedDownloadMb = null)
        }
    }

    // 版本清单: bridgeReady 为真即拉, 拉失败可用"重试"再来一次
    var verRetry by remember { mutableStateOf(0) }
    LaunchedEffect(bridgeReady, verRetry) {
        // Until the bridge is ready nothing is requested and the spinner stays on from the initial
        // state.
        if (!bridgeReady) return@LaunchedEffect
        // The first load already starts with loadingVersions = true, so only retries turn the
        // spinner back on.
        if (verRetry > 0) ui = ui.copy(loadingVersions = true, error = null) // 重试: 转圈
        repo.loadVersions { result ->
            val e = result.exceptionOrNull()
            val newState = if (e == null) {
                val list = result.getOrThrow()
                // Picks the first entry of type "release", else the first entry, else blank; for
                // [snapshot 24w01a, release 1.20.4] it selects 1.20.4. Writing version here also
                // reruns the estimate and loader-version effects.
                val preferred = list.find { it.type == "release" }?.id
                    ?: list.firstOrNull()?.id ?: ""
                ui.copy(versions = list, version = preferred, loadingVersions = false)
            } else {
                Log.w("QkLaunch", "版本清单加载失败: ${e.message}")
                // The page shows this error, and its retry action increments verRetry to rerun
                // this effect.
                ui.copy(loadingVersions = false, error = friendlyNetError(e.message))
            }
            // Built from the state at callback time, so only versions, version, loadingVersions
            // and error are replaced. Each retry resets the chosen version to the preferred one.
            ui = newState
        }
    }
    // 创建确认弹窗
    var createConfirmOpen by remember { mutableStateOf(false) }
    // 新建 / 导入 两种模式
    var importMode by remember { mutableStateOf(false) }
    // loader 版本列表加载状态
    var loaderVersions by remember { mutableStateOf<List<String>>(emptyList()) }
    // Separate from ui.loadingVersions: this flag covers the loader version list, that one the
    // game version list.
    var loadingVersions by remember { mutableStateOf(false) }
    var loaderError by remember { mutableStateOf<String?>(null) }

    // 按当前 loader 与游戏版本拉取 loader 版本列表，成功时默认选中第一个
    fun loadLoaderVersions() {
        // Clearing first means a loader version chosen for a previous loader or game version can
        // never reach create.
        ui = ui.copy(loaderVersion = "")
        if (ui.loader != "vanilla" && ui.version.isNotBlank()) {
            loadingVersions = true
            loaderError = null
            // Captured so the reply can be checked against whatever is selected when it arrives.
            val reqLoader = ui.loader
            val reqVersion = ui.version
            api.getLoaderVersions(reqLoader, reqVersion) { result ->
                if (ui.loader != reqLoader || ui.version != reqVersion) return@getLoaderVersions
                loadingVersions = false
                result.fold(
                    onSuccess = { array ->
                        val versions = (0 until array.length()).mapNotNull { i ->
                            array.optString(i).takeUnless { it.isBlank() }
                        }
                        loaderVersions = versions
                        if (versions.isEmpty()) {
                            // With no versions the loader version stays blank and the error names
                            // the loader.
                            loaderError = context.getString(R.string.page_host_no_loader_versions, ui.loader)
                        } else {
                            ui = ui.copy(loaderVersion = versions.first())
                        }
                    },
                    onFailure = { e ->
                        loaderError = context.getString(R.string.page_host_loader_versions_failed, e.message)
                    },
                )
            }
        } else {
            // For vanilla or a blank version there is nothing to fetch, so all loader-list state
            // is reset.
            loadingVersions = false
            loaderVersions = emptyList()
            loaderError = null
        }
    }

    // Modrinth 按 loader 过滤开关
    var modrinthByLoader by remember { mutableStateOf(true) }
    // 整合包导入状态
    var importing by remember { mutableStateOf(false) }
    // 整合包安装进度（install://progress 事件）
    var progressMessage by remember { mutableStateOf("") }
    var progressDone by remember { mutableStateOf(0) }
    var progressTotal by remember { mutableStateOf(0) }

    // The listener is keyed on bridge, and onDispose unlistens it when the screen leaves or the
    // bridge changes, so listeners do not pile up.
    DisposableEffect(bridge) {
        val subscription = bridge.listen("install://progress") { payload ->
            runCatching {
                // The payload is parsed from its string form; a parse failure drops the event, and
                // missing done or total become 0.
                val j = JSONObject(payload.toString())
                Triple(j.optString("message"), j.optInt("done", 0), j.optInt("total", 0))
            }.getOrNull()?.let { (message, done, total) ->
                if (importing) {
                    progressMessage = message
                    progressDone = done
                    progressTotal = total
                }
            }
        }
        onDispose { bridge.unlisten(subscription) }
    }

    // Part of the key of the loader-version effect below; any change reruns loadLoaderVersions.
    var refreshCount by remember { mutableStateOf(0) }

    // loader 或游戏版本变化、或手动刷新时重新拉取 loader 版本
    LaunchedEffect(ui.loader, ui.version, refreshCount) {
        // Also runs on first composition, which clears loaderVersion before any list arrives.
        loadLoaderVersions()
    }

    val onNameChanged: (String) -> Unit = { ui = ui.copy(name = it) }
    val onVersionChanged: (String) -> Unit = { ui = ui.copy(version = it) }
    val onLoaderChanged: (String) -> Unit = { ui = ui.copy(loader = it) }
    val onMemoryChanged: (Int) -> Unit = { ui = ui.copy(memoryMb = it) }
    val onCreate: () -> Unit = {
        if (!ui.creating) {
            ui = ui.copy(creating = true, error = null)
            // The name is trimmed, and the renderer comes from CreateRepo.autoRendererFor for the
            // chosen version.
            repo.create(
                name = ui.name.trim(),
                mcVersion = ui.version,
                loader = ui.loader,
                loaderVersion = ui.loaderVersion,
                renderer = CreateRepo.autoRendererFor(ui.version),
                maxMemoryMb = ui.memoryMb,
            ) { result ->
                result.fold(
                    onSuccess = { json ->
                        val id = runCatching { JSONObject(json).optString("id") }.getOrDefault("")
                        if (id.isNotBlank()) {
                            // Install starts asynchronously and onDone runs without waiting for
                            // it; a reply without an id skips install but still finishes the
                            // screen.
                            api.installGame(id) { installResult ->
                                installResult.onFailure { e ->
                                    Log.w("PageHost", "自动安装实例 $id 失败: ${e.message}")
                                    ui = ui.copy(error = context.getString(R.string.page_host_auto_install_failed, e.message ?: ""))
                                }
                            }
                        }
                        ui = ui.copy(creating = false)
                        onDone()
                    },
                    onFailure = { e ->
                        ui = ui.copy(creating = false, error = context.getString(R.string.page_host_create_failed, e.message))
                    },
                )
            }
        }
    }

    val toggleModrinthByLoader: (Boolean) -> Unit = { modrinthByLoader = it }
    fun pickAndImportModpack() {
        // Without an activity there is no file picker, so import does nothing; importing blocks a
        // second pick while one runs.
        if (!importing && activity != null) {
            activity.pickFileByMime("*/*") { uri ->
                if (!uri.isNullOrBlank()) {
                    // Set before the call so progress events pass the filter in the listener.
                    importing = true
                    api.importModpack(uri) { r ->
                        importing = false
                        r.fold(
                            onSuccess = { json ->
                                val instance = runCatching {
                                    // A reply without an instance object yields a blank name and
                                    // id, which skips the repair step.
                                    JSONObject(json.toString()).optJSONObject("instance")
                                }.getOrNull()
                                val name = instance?.optString("name") ?: ""
                                val instanceId = instance?.optString("id") ?: ""

                                val failed = runCatching { JSONObject(json.toString()).optInt("failed", 0) }.getOrDefault(0)
                                val skipped = runCatching { JSONObject(json.toString()).optInt("skippedNoUrl", 0) }.getOrDefault(0)
                                val totalIssues = failed + skipped
                                val successMsg = if (totalIssues > 0) {
                                    // Counts failed plus skippedNoUrl: 2 failed and 1 skipped
                                    // shows the partial message with 3.
                                    context.getString(R.string.page_host_modpack_import_partial, totalIssues)
                                } else {
                                    context.getString(R.string.page_host_modpack_import_success, name)
                                }
                                QkFeedback.show(successMsg)

                                if (instanceId.isNotBlank()) {
                                    QkFeedback.show(context.getString(R.string.page_host_repairing_instance))
                                    // Repair is started with an empty callback, so its result is
                                    // not reported here.
                                    api.repairInstanceFiles(instanceId) { }
                                }
                                onDone()
                            },
                            onFailure = { e ->
                                QkFeedback.show(context.getString(R.string.page_host_modpack_import_failed, e.message))
                            }
                        )
                    }
                }
            }
        }
    }

    // onCreate only opens the dialog, the real create happens on confirm; useCustomVersion is
    // bound to importMode.
    CreateInstancePage(
        state = ui,
        onNameChange = onNameChanged,
        onVersionChange = onVersionChanged,
        onLoaderChange = onLoaderChanged,
        onMemoryChange = onMemoryChanged,
        onBack = onBack,
        // 弹窗里确认后才真正创建
        onCreate = { createConfirmOpen = true },
        // 版本清单拉失败时的重试: 重新触发上面 (bridgeReady, verRetry) 的版本加载 effect
        onRetryVersions = { verRetry++ },
        useCustomVersion = importMode,
        onToggleCustomVersion = { importMode = it },
        // 整合包导入
        onImport = { pickAndImportModpack() },
        // 整合包安装进度
        importStatus = progressMessage,
        importProgress = progressDone,
        importTotal = progressTotal,
        importCanceling = importing,
        // loader 版本
        loaderVersionOptions = loaderVersions,
        loaderVersionsLoading = loadingVersions,
        loaderVersionError = loaderError,
        onLoaderVersionChange = { v ->
            ui = ui.copy(loaderVersion = v)
        },
    )
    if (createConfirmOpen) {
        // A blank name falls back to the version, so name "  " with 1.20.1 and 4096 MB reads
        // 1.20.1（1.20.1，4096 MB）.
        val name = ui.name.trim().ifBlank { ui.version }
        // The loader suffix appears only for non-vanilla loaders and includes the selected loader
        // version.
        val loader = if (ui.loader == "vanilla") "" else " · ${ui.loader} ${ui.loaderVersion}"
        // Confirming closes the dialog before onCreate runs, and onCreate reads ui at that moment.
        ConfirmDialog(
            title = context.getString(R.string.create_create_button),
            text = "$name（${ui.version}$loader，${ui.memoryMb} MB）" +
                (ui.estimatedDownloadMb?.let { "\n" + context.getString(R.string.create_estimated_download_size_mb, it) } ?: ""),
            confirmLabel = context.getString(R.string.common_confirm),
            onDismiss = { createConfirmOpen = false },
            onConfirm = { createConfirmOpen = false; onCreate() },
        )
    }
}
