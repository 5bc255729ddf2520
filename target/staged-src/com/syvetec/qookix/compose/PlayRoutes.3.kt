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
import com.syvetec.qookix.compose.bridge.importModpack
import com.syvetec.qookix.compose.bridge.installGame
import com.syvetec.qookix.compose.bridge.repairInstanceFiles
import com.syvetec.qookix.compose.pages.CreateRepo
import com.syvetec.qookix.compose.pages.CreateUiState
import com.syvetec.qookix.compose.ui.QkFeedback
import org.json.JSONObject

// ===================== 创建实例 =====================

@Composable
fun CreateRoute(
    bridge: RustBridge,
    dark: Boolean,
    onDone: () -> Unit,
    onBack: () -> Unit,
    activity: ComposeMainActivity? = null,
) {
    val context = LocalContext.current
    val api = remember { QookixApi(bridge) }
    val repo = remember { CreateRepo(api) }
    var ui by remember { mutableStateOf(CreateUiState()) }
    // loader 版本列表加载状态
    var loaderVersions by remember { mutableStateOf<List<String>>(emptyList()) }
    var loadingVersions by remember { mutableStateOf(false) }
    var loaderError by remember { mutableStateOf<String?>(null) }

    // 按当前 loader 与游戏版本拉取 loader 版本列表，成功时默认选中第一个
    fun loadLoaderVersions() {
        // The selected loader version is cleared before every fetch, so a version picked for a
        // previous loader or game version is never sent to create; it stays empty if the fetch
        // fails or returns nothing.
        ui = ui.copy(loaderVersion = "")
        // The vanilla loader, or a blank game version, has no loader versions to fetch, so the
        // list and the error are cleared.
        if (ui.loader != "vanilla" && ui.version.isNotBlank()) {
            loadingVersions = true
            loaderError = null
            api.getLoaderVersions(ui.loader, ui.version) { result ->
                loadingVersions = false
                result.fold(
                    onSuccess = { array ->
                        val versions = (0 until array.length()).mapNotNull { i ->
                            array.optString(i).takeUnless { it.isBlank() }
                        }
                        loaderVersions = versions
                        if (versions.isEmpty()) {
                            // An empty list counts as an error for this loader, and loaderVersion
                            // stays empty.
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

    DisposableEffect(bridge) {
        // Progress events are applied only while an import is running, so events from an unrelated
        // install do not show up on this page. Payloads that fail to parse are dropped, and
        // missing fields read as "" and 0.
        val subscription = bridge.listen("install://progress") { payload ->
            runCatching {
                val j = JSONObject(payload)
                Triple(j.optString("message"), j.optInt("done", 0), j.optInt("total", 0))
            }.getOrNull()?.let { (message, done, total) ->
                if (importing) {
                    progressMessage = message
                    progressDone = done
                    progressTotal = total
                }
            }
        }
        // The listener is removed when the route leaves composition or the bridge instance
        // changes, so callbacks never write into disposed state.
        onDispose { bridge.unlisten(subscription) }
    }

    // Bumping this counter re-runs the loader version fetch even when the loader and game version
    // are unchanged.
    var refreshCount by remember { mutableStateOf(0) }

    // loader 或游戏版本变化、或手动刷新时重新拉取 loader 版本
    LaunchedEffect(ui.loader, ui.version, refreshCount) {
        loadLoaderVersions()
    }

    val onNameChanged: (String) -> Unit = { ui = ui.copy(name = it) }
    val onVersionChanged: (String) -> Unit = { ui = ui.copy(version = it) }
    val onLoaderChanged: (String) -> Unit = { ui = ui.copy(loader = it) }
    val onMemoryChanged: (Int) -> Unit = { ui = ui.copy(memoryMb = it) }
    val onCreate: () -> Unit = {
        if (!ui.creating) {
            // The creating flag makes repeated taps a no-op until the create callback returns.
            ui = ui.copy(creating = true, error = null)
            repo.create(
                name = ui.name.trim(),
                version = ui.version,
                loader = ui.loader,
                loaderVersion = ui.loaderVersion,
                renderer = CreateRepo.autoRendererFor(ui.version),
                memoryMb = ui.memoryMb,
            ) { result ->
                result.fold(
                    onSuccess = { json ->
                        val id = runCatching { JSONObject(json).optString("id") }.getOrDefault("")
                        if (id.isNotBlank()) {
                            // The install is started without waiting for it; creating is cleared
                            // and onDone runs right away. An install failure only sets the error
                            // afterwards.
                            installGame(api, id) { installResult ->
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
        // Without an activity there is no file picker, so this does nothing. It also does nothing
        // while an import is already running.
        if (!importing && activity != null) {
            activity.pickFileByMime("*/*") { uri ->
                if (!uri.isNullOrBlank()) {
                    // This is set before the import starts, so progress events arriving during the
                    // import are applied.
                    importing = true
                    importModpack(api, uri) { r ->
                        importing = false
                        r.fold(
                            onSuccess = { json ->
                                val instance = runCatching {
                                    JSONObject(json).optJSONObject("instance")
                                }.getOrNull()
                                val name = instance?.optString("name") ?: ""
                                val instanceId = instance?.optString("id") ?: ""

                                val failed = runCatching { JSONObject(json).optInt("failed", 0) }.getOrDefault(0)
                                val skipped = runCatching { JSONObject(json).optInt("skippedNoUrl", 0) }.getOrDefault(0)
                                val totalIssues = failed + skipped
                                val successMsg = if (totalIssues > 0) {
                                    // Failed and skipped entries are added together; for example,
                                    // 2 failed and 1 skipped show the partial message with 3, and
                                    // the instance name is not shown.
                                    context.getString(R.string.page_host_modpack_import_partial, totalIssues)
                                } else {
                                    context.getString(R.string.page_host_modpack_import_success, name)
                                }
                                QkFeedback.show(successMsg)

                                if (instanceId.isNotBlank()) {
                                    QkFeedback.show(context.getString(R.string.page_host_repairing_instance))
                                    // The repair result is ignored, and onDone runs without
                                    // waiting for it.
                                    repairInstanceFiles(api, instanceId) { }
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

    CreatePage(
        ui = ui,
        onNameChanged = onNameChanged,
        onVersionChanged = onVersionChanged,
        onLoaderChanged = onLoaderChanged,
        onMemoryChanged = onMemoryChanged,
        onCreate = onCreate,
        onBack = onBack,
        onRefreshLoaderVersions = { refreshCount++ },
        // loader 版本
        loaderVersions = loaderVersions,
        loadingVersions = loadingVersions,
        loaderError = loaderError,
        onLoaderVersionChanged = { v ->
            ui = ui.copy(loaderVersion = v)
        },
        api = api,
        modrinthByLoader = modrinthByLoader,
        onToggleModrinthByLoader = toggleModrinthByLoader,
        // 整合包导入
        importing = importing,
        onPickModpack = { pickAndImportModpack() },
        // 整合包安装进度
        installProgress = installProgressState(progressMessage, progressDone, progressTotal),
    )
}
