/*
 * Hosts the settings screen as a tab row over panes chosen by index. Shared settings come from
 * SettingsRepo once the bridge is ready. Every edit goes as a SettingsPatch through onChange,
 * which saves, reads everything back and then applies side effects such as orientation, sidebar
 * width and appearance. Around that shared state, each tab keeps local state for one-off actions:
 * renderer prefs, memory detection, proxy and mirror tests, game directory choice, translation
 * tests and app updates. These call the bridge API directly and write their results back. Storage
 * holders are handed to StoragePane as MutableState so it can change them itself, and the dialogs
 * are drawn after the tab content.
 */
package com.syvetec.qookix.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.BuildConfig
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.checkForUpdate
import com.syvetec.qookix.compose.bridge.clearCache
import com.syvetec.qookix.compose.bridge.clearTranslationCache
import com.syvetec.qookix.compose.bridge.detectSystemProxy
import com.syvetec.qookix.compose.bridge.downloadUpdate
import com.syvetec.qookix.compose.bridge.friendlyError
import com.syvetec.qookix.compose.bridge.getGameDirOptions
import com.syvetec.qookix.compose.bridge.getGameDirState
import com.syvetec.qookix.compose.bridge.getPojavPrefs
import com.syvetec.qookix.compose.bridge.importBackgroundImage
import com.syvetec.qookix.compose.bridge.installUpdate
import com.syvetec.qookix.compose.bridge.listMirrors
import com.syvetec.qookix.compose.bridge.setOrientation
import com.syvetec.qookix.compose.bridge.setPojavPrefs
import com.syvetec.qookix.compose.bridge.takePickedGameDir
import com.syvetec.qookix.compose.bridge.testMirror
import com.syvetec.qookix.compose.bridge.testProxy
import com.syvetec.qookix.compose.bridge.testTranslateApi
import com.syvetec.qookix.compose.pages.fmtBytes
import com.syvetec.qookix.compose.pages.settings.ABOUT_DEPS
import com.syvetec.qookix.compose.pages.settings.AboutPaneContent
import com.syvetec.qookix.compose.pages.settings.AppUpdateUiState
import com.syvetec.qookix.compose.pages.settings.AppearancePane
import com.syvetec.qookix.compose.pages.settings.ConfirmDialog
import com.syvetec.qookix.compose.pages.settings.ContentServicesPane
import com.syvetec.qookix.compose.pages.settings.DownloadPaneContent
import com.syvetec.qookix.compose.pages.settings.EditTarget
import com.syvetec.qookix.compose.pages.settings.GameDirOptionUi
import com.syvetec.qookix.compose.pages.settings.GamePane
import com.syvetec.qookix.compose.pages.settings.GeneralPane
import com.syvetec.qookix.compose.pages.settings.InfoDialog
import com.syvetec.qookix.compose.pages.settings.MemoryInfoUi
import com.syvetec.qookix.compose.pages.settings.SettingsPane
import com.syvetec.qookix.compose.pages.settings.SettingsPatch
import com.syvetec.qookix.compose.pages.settings.SettingsRepo
import com.syvetec.qookix.compose.pages.settings.SettingsUiState
import com.syvetec.qookix.compose.pages.settings.StoragePane
import com.syvetec.qookix.compose.pages.settings.StorageStatsDialog
import com.syvetec.qookix.compose.pages.settings.StorageStatsUi
import com.syvetec.qookix.compose.pages.settings.TextInputDialog
import com.syvetec.qookix.compose.pages.settings.loadContributors
import com.syvetec.qookix.compose.pages.settings.rememberUpdateChannel
import com.syvetec.qookix.compose.ui.QkTabRow
import org.json.JSONObject

/** 代理地址的形式：主机:端口。 */
internal val PROXY_ADDRESS = Regex("""^[A-Za-z0-9.\-]+:\d{1,5}$""")

/**
 * 设置页：通用、外观、游戏、下载、存储、内容服务、插件、关于八个 tab。
 * 设置经 get_settings 读入；每次改动作为一个 SettingsPatch 经 update_settings 存下再读回，
 * 外观的改动随即经 onAppearanceChange / onSidebarWidthChange 交给 LauncherRoot。
 */
@Composable
internal fun SettingsRoute(
    bridge: RustBridge,
    bridgeReady: Boolean,
    activity: ComposeMainActivity,
    onAppearanceChange: (mode: String, color: String, scale: Int, renderMode: String) -> Unit,
    onSidebarWidthChange: (Int) -> Unit,
) {
    val context = LocalContext.current
    val api = remember(bridge) { QookixApi(bridge) }
    val repo = remember(api) { SettingsRepo(api) }
    var state by remember { mutableStateOf(SettingsUiState(loading = true)) }
    // Only the selected tab is saveable, so it survives recreation. The settings themselves are
    // loaded again from the core.
    var tab by rememberSaveable { mutableStateOf(0) }
    LaunchedEffect(bridgeReady) {
        // A failed load is ignored, so the screen stays in its loading state until a later load
        // succeeds.
        if (bridgeReady) repo.load { r -> r.onSuccess { state = it } }
    }

    // 存下后读回，屏幕显示的总是核心里存着的值。
    val onChange: (SettingsPatch) -> Unit = { patch ->
        repo.update(patch) { saved ->
            if (saved.isSuccess) repo.load { r ->
                r.onSuccess { s ->
                    state = s
                    // These side effects use the values read back in s, not the values in the
                    // patch. The device, sidebar and activity therefore get what the core actually
                    // stored.
                    when (patch) {
                        is SettingsPatch.Orientation -> api.setOrientation(s.orientation)
                        is SettingsPatch.SidebarWidth -> onSidebarWidthChange(s.sidebarWidth)
                        is SettingsPatch.PreviewRenderMode -> activity.setPreviewRenderModePref(s.previewRenderMode)
                        else -> Unit
                    }
                    // Only these four patch kinds touch appearance. The render mode passed on
                    // comes from the activity preference set just above, so it is already updated
                    // for a PreviewRenderMode patch.
                    if (patch is SettingsPatch.Theme || patch is SettingsPatch.ThemeColor ||
                        patch is SettingsPatch.UiScale || patch is SettingsPatch.PreviewRenderMode
                    ) onAppearanceChange(s.theme, s.themeColor, s.uiScale, activity.previewRenderModePref())
                }
            }
        }
    }

    // ── 游戏：渲染器（pojav 偏好）、内存检测、参数编辑 ──
    var renderer by remember { mutableStateOf("opengles2") }
    // Stays null until detection succeeds. The general tab then receives 0 as available memory,
    // and dismissing the memory info sets it back to null.
    var memoryInfo by remember { mutableStateOf<MemoryInfoUi?>(null) }
    // Kept as a MutableState object instead of a delegated var, so GamePane can open an editor by
    // setting it. The dialog near the end reads it.
    val editTarget = remember { mutableStateOf<EditTarget?>(null) }
    LaunchedEffect(bridgeReady) {
        // The renderer stays at its default until the prefs arrive. A blank stored value keeps
        // whatever is current.
        if (bridgeReady) api.getPojavPrefs { r -> r.onSuccess { renderer = it.optString("renderer").ifBlank { renderer } } }
    }
    val detectMemory: () -> Unit = {
        api.autoDetectMemory { r ->
            r.onSuccess { o ->
                memoryInfo = MemoryInfoUi(o.optInt("totalMb"), o.optInt("usedMb"), o.optInt("availableMb"), o.optInt("maxMb"), o.optInt("minMb"))
            }
        }
    }

    // ── 下载：代理与镜像 ──
    var proxyDraft by remember(state.proxyAddress) { mutableStateOf(state.proxyAddress) }
    // One string holds both busy flags: blank means idle, and "detect" or "test" names the running
    // action. Only one of them can show as busy at a time.
    var proxyBusy by remember { mutableStateOf("") }
    var proxyResult by remember { mutableStateOf<String?>(null) }
    var proxyError by remember { mutableStateOf<String?>(null) }
    var mirrorHint by remember { mutableStateOf<String?>(null) }
    var mirrorTesting by remember { mutableStateOf(false) }

    // ── 存储 ──
    val customRoot = remember { mutableStateOf("") }
    val dirMessage = remember { mutableStateOf<String?>(null) }
    // A change of this counter is what asks for the picked directory. Its starting value of 0
    // means nothing has been picked yet.
    val pickSeq = remember { mutableStateOf(0) }
    val gameDirRoot = remember { mutableStateOf("") }
    val gameDirInstances = remember { mutableStateOf("") }
    val allFilesAccess = remember { mutableStateOf(false) }
    val gameDirOptions = remember { mutableStateOf<List<GameDirOptionUi>>(emptyList()) }
    // Bumping this key makes the effect below read the game directory state and options again.
    val dirReloadKey = remember { mutableStateOf(0) }
    val showStats = remember { mutableStateOf(false) }
    val statsLoading = remember { mutableStateOf(false) }
    val statsError = remember { mutableStateOf<String?>(null) }
    val statsData = remember { mutableStateOf<StorageStatsUi?>(null) }
    val confirmClear = remember { mutableStateOf(false) }
    // Runs when the bridge becomes ready and again on each bump of dirReloadKey. The two requests
    // are independent, and a failure leaves the previous values in place.
    LaunchedEffect(bridgeReady, dirReloadKey.value) {
        if (!bridgeReady) return@LaunchedEffect
        api.getGameDirState { r ->
            r.onSuccess { o ->
                gameDirRoot.value = o.optString("root")
                gameDirInstances.value = o.optString("instances")
                allFilesAccess.value = o.optBoolean("allFilesAccess")
            }
        }
        api.getGameDirOptions { r ->
            r.onSuccess { arr ->
                gameDirOptions.value = (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }.map {
                    GameDirOptionUi(it.optString("kind"), it.optString("label"), it.optString("path"), it.optLong("freeBytes"), it.optLong("totalBytes"), it.optBoolean("removable"))
                }
            }
        }
    }
    // 存储页打开时读入数据所占的空间；设置重读后摘要又空了，再读一次。
    LaunchedEffect(bridgeReady, tab, state.storageSummary) {
        // Index 4 is the storage tab in the tabs list below. The request is skipped while a
        // summary is already shown.
        if (!bridgeReady || tab != 4 || state.storageSummary.isNotBlank()) return@LaunchedEffect
        api.storageStats { r -> r.onSuccess { state = state.copy(storageSummary = fmtBytes(it.optLong("total"))) } }
    }
    // 选目录后取回所选的目录，设为游戏目录。
    LaunchedEffect(pickSeq.value) {
        if (pickSeq.value == 0) return@LaunchedEffect
        api.takePickedGameDir { r ->
            val picked = r.getOrNull()?.toString()?.takeIf { it.isNotBlank() && it != "null" } ?: return@takePickedGameDir
            customRoot.value = picked
            // Setting the custom root and bumping the reload key makes the directory effect read
            // the new state.
            dirReloadKey.value += 1
        }
    }

    // ── 内容服务：翻译 API 测试、清缓存 ──
    var translateTesting by remember { mutableStateOf(false) }
    var translateHint by remember { mutableStateOf<String?>(null) }
    var clearingTranslation by remember { mutableStateOf(false) }
    var clearTranslationHint by remember { mutableStateOf<String?>(null) }

    // ── 关于：检查、下载、安装更新 ──
    var update by remember { mutableStateOf(AppUpdateUiState(autoCheck = activity.autoCheckUpdatePref())) }
    // The update channel comes back as a state holder. Picking a channel below writes its value
    // directly.
    val updateChannel = rememberUpdateChannel(api, bridgeReady)
    var showLicenses by remember { mutableStateOf(false) }
    DisposableEffect(bridge) {
        val sub = bridge.listen("download://progress") { payload ->
            val o = runCatching { JSONObject(payload.toString()) }.getOrNull() ?: return@listen
            // Progress events are taken only while an app update is downloading and only for the
            // update phase, so other downloads on the same channel do not move this bar.
            if (update.downloading && o.optString("phase") == "update") {
                val done = o.optLong("bytesDone")
                val total = o.optLong("bytesTotal")
                // For example, 5,000,000 of 10,000,000 bytes gives 0.5. A total of 0 gives -1,
                // which marks the progress as unknown.
                update = update.copy(downloadedBytes = done, totalBytes = total, progress = if (total > 0) done.toFloat() / total else -1f)
            }
        }
        onDispose { bridge.unlisten(sub) }
    }
    val checkUpdate: () -> Unit = {
        update = update.copy(checking = true, error = null)
        api.checkForUpdate { r ->
            activity.markUpdateChecked()
            update = r.fold(
                onSuccess = { o ->
                    update.copy(checking = false, available = o.optBoolean("available"), latestVersion = o.optString("version").ifBlank { BuildConfig.VERSION_NAME }, notes = o.optString("notes").ifBlank { null })
                },
                onFailure = { e -> update.copy(checking = false, error = friendlyError(context, e)) },
            )
        }
    }

    // The tab order here fixes the indexes used by the when below and by tabs[n]: 4 is storage, 6
    // is plugins and 7 is about.
    val tabs = listOf(
        R.string.settings_tab_general, R.string.settings_tab_appearance, R.string.settings_tab_game,
        R.string.settings_tab_download, R.string.settings_tab_storage, R.string.settings_tab_content_services,
        R.string.settings_tab_plugins, R.string.settings_tab_about,
    ).map { stringResource(it) }
    Column(Modifier.fillMaxSize()) {
        QkTabRow(labels = tabs, selectedIndex = tab, onSelect = { tab = it })
        Box(Modifier.weight(1f)) {
            when (tab) {
                // Until memory has been detected, the general pane is given 0 MB as available
                // memory.
                0 -> GeneralPane(state, onChange, availableMemoryMb = memoryInfo?.availableMb ?: 0, onRefreshMemory = detectMemory)
                // A cancelled pick returns null and changes nothing. Otherwise the imported copy's
                // path is saved as a normal patch, so it is read back like any other setting.
                1 -> AppearancePane(state, onChange, onPickBackground = {
                    activity.pickImage { path ->
                        if (path != null) api.importBackgroundImage(path) { r ->
                            r.onSuccess { stored -> onChange(SettingsPatch.BackgroundImage(stored.toString())) }
                        }
                    }
                })
                // Index 2 is the game tab.
                2 -> SettingsPane(title = tabs[2]) {
                    GamePane(
                        renderer = renderer,
                        onRendererChange = { id ->
                            api.setPojavPrefs(JSONObject().put("renderer", id)) { r -> if (r.isSuccess) renderer = id }
                        },
                        memoryInfo = memoryInfo,
                        onDetectMemory = detectMemory,
                        onChange = onChange,
                        onDismissMemoryInfo = { memoryInfo = null },
                        state = state,
                        editTarget = editTarget,
                    )
                }
                // Index 3 is the download tab. The call below builds the pane's content and
                // invokes it at once through the trailing parentheses.
                3 -> SettingsPane(title = tabs[3]) {
                    DownloadPaneContent(
                        state = state,
                        onChange = onChange,
                        onCheckUpdate = checkUpdate,
                        onProxyModeChange = { onChange(SettingsPatch.ProxyMode(it)) },
                        proxyMode = state.proxyMode,
                        proxyAddress = proxyDraft,
                        proxyDetecting = proxyBusy == "detect",
                        proxyTesting = proxyBusy == "test",
                        proxyResult = proxyResult,
                        proxyError = proxyError,
                        // 只存下形式对的地址（或清空）；形式不对的留在输入框里，测试时指出。
                        onProxyAddressChange = { text ->
                            proxyDraft = text
                            if (text.isBlank() || PROXY_ADDRESS.matches(text.trim())) onChange(SettingsPatch.ProxyAddress(text.trim()))
                        },
                        onProxyDetect = {
                            proxyBusy = "detect"
                            proxyResult = null
                            proxyError = null
                            api.detectSystemProxy { r ->
                                proxyBusy = ""
                                // An empty result or the literal text null counts as no system
                                // proxy and is shown as an error. Any other text is shown as the
                                // found proxy.
                                r.fold(
                                    onSuccess = { found ->
                                        val text = found?.toString().orEmpty()
                                        if (text.isBlank() || text == "null") proxyError = context.getString(R.string.proxy_none_configured)
                                        else proxyResult = context.getString(R.string.proxy_system, text)
                                    },
                                    onFailure = { e -> proxyError = context.getString(R.string.proxy_probe_failed, friendlyError(context, e)) },
                                )
                            }
                        },
                        onProxyTest = {
                            proxyResult = null
                            proxyError = null
                            if (state.proxyMode == "custom" && !PROXY_ADDRESS.matches(proxyDraft.trim())) {
                                // In custom mode the test needs a well-formed address first, so no
                                // request is sent.
                                proxyError = context.getString(R.string.proxy_custom_needs_address)
                            } else {
                                proxyBusy = "test"
                                // Other modes send the trimmed draft, or null when it is blank.
                                api.testProxy(state.proxyMode, proxyDraft.trim().ifBlank { null }) { r ->
                                    proxyBusy = ""
                                    r.fold(
                                        onSuccess = { o -> proxyResult = context.getString(R.string.proxy_available, o.optLong("latencyMs")) },
                                        onFailure = { e ->
                                            proxyError = if (e.message.orEmpty().contains("unreachable")) context.getString(R.string.proxy_unreachable)
                                            else context.getString(R.string.proxy_test_failed, friendlyError(context, e))
                                        },
                                    )
                                }
                            }
                        },
                        mirrorHint = mirrorHint,
                        onTestMirrors = {
                            mirrorTesting = true
                            api.listMirrors { r ->
                                val mirrors = r.getOrNull()?.let { arr -> (0 until arr.length()).mapNotNull { arr.optJSONObject(it) } }.orEmpty()
                                // With no mirrors, testing ends here with a hint. The loop below
                                // then has nothing to run, so no result hint follows.
                                if (mirrors.isEmpty()) {
                                    mirrorTesting = false
                                    mirrorHint = context.getString(R.string.speedtest_no_mirrors)
                                }
                                // There is one slot per mirror, filled at that mirror's index. The
                                // hint is published only once every slot is set, so it lists
                                // mirrors in list order, not in the order results arrive. For
                                // example, with three mirrors answering in the order 2, 0, 1,
                                // nothing shows until the third answer.
                                val lines = arrayOfNulls<String>(mirrors.size)
                                mirrors.forEachIndexed { i, m ->
                                    api.testMirror(m.optString("base")) { t ->
                                        lines[i] = m.optString("name") + "：" + t.fold({ "${it.optLong("latencyMs")} ms" }, { "不可达" })
                                        if (lines.all { it != null }) {
                                            mirrorTesting = false
                                            mirrorHint = lines.joinToString("\n")
                                        }
                                    }
                                }
                            }
                        },
                        mirrorTesting = mirrorTesting,
                    )()
                }
                // StoragePane gets the shared holders and a callback that reloads the settings.
                // That reload can blank the storage summary, and the summary effect above then
                // fetches it again.
                4 -> SettingsPane(title = tabs[4]) {
                    StoragePane(
                        state, customRoot, api, dirMessage, pickSeq, gameDirRoot, gameDirInstances, allFilesAccess,
                        gameDirOptions, context, { repo.load { r -> r.onSuccess { state = it } } }, dirReloadKey,
                        showStats, statsLoading, statsError, statsData, confirmClear,
                    )
                }
                // The content services tab can jump to the plugins tab by setting the index to 6.
                5 -> ContentServicesPane(
                    state = state,
                    onChange = onChange,
                    onTestTranslateApi = {
                        translateTesting = true
                        api.testTranslateApi(state.translateApiBase, state.translateApiKey, state.translateApiModel) { r ->
                            translateTesting = false
                            translateHint = r.fold({ context.getString(R.string.content_services_test_ok) }, { e -> friendlyError(context, e) })
                        }
                    },
                    translateTestHint = translateHint,
                    testingTranslate = translateTesting,
                    onClearTranslationCache = {
                        clearingTranslation = true
                        api.clearTranslationCache(null) { r ->
                            clearingTranslation = false
                            clearTranslationHint = r.fold({ context.getString(R.string.cache_cleared) }, { e -> friendlyError(context, e) })
                        }
                    },
                    clearTranslationHint = clearTranslationHint,
                    clearingTranslation = clearingTranslation,
                    onOpenPlugins = { tab = 6 },
                )
                // The plugins tab hands the bridge on to its own route, which loads plugin data
                // itself.
                6 -> PluginsRoute(bridge = bridge, bridgeReady = bridgeReady)
                else -> SettingsPane(title = tabs[7]) {
                    AboutPaneContent(
                        appVersion = BuildConfig.VERSION_NAME,
                        updateState = update,
                        onCheckUpdate = checkUpdate,
                        onDownloadUpdate = {
                            update = update.copy(downloading = true, error = null)
                            api.downloadUpdate(update.latestVersion.orEmpty()) { r ->
                                update = r.fold(
                                    onSuccess = { path -> update.copy(downloading = false, downloadedPath = path.toString()) },
                                    onFailure = { e -> update.copy(downloading = false, error = friendlyError(context, e)) },
                                )
                            }
                        },
                        onInstallUpdate = { path ->
                            api.installUpdate(path) { r -> r.exceptionOrNull()?.let { update = update.copy(error = friendlyError(context, it)) } }
                        },
                        onToggleAutoCheck = { on ->
                            activity.setAutoCheckUpdatePref(on)
                            update = update.copy(autoCheck = on)
                        },
                        updateChannel = updateChannel.value,
                        onPickChannel = { channel ->
                            api.updateSettings(JSONObject().put("update_channel", channel)) { r -> if (r.isSuccess) updateChannel.value = channel }
                        },
                        onOpenUrl = { activity.openExternalUrl(it) },
                        contributors = remember { loadContributors(context) },
                        onOpenLicenses = { showLicenses = true },
                    )
                }
            }
        }
    }

    // 参数与 Java 路径的编辑框。
    editTarget.value?.let { target ->
        val (titleRes, current) = when (target) {
            // Each edit target brings its dialog title and the value currently saved.
            EditTarget.JvmArgs -> R.string.suffix_jvmarg to state.jvmArgs
            EditTarget.GameArgs -> R.string.suffix_run_argument to state.gameArgs
            EditTarget.JavaPath -> R.string.suffix_java_path to state.javaPath
        }
        val title = stringResource(titleRes)
        TextInputDialog(title, current, title, confirmText = stringResource(R.string.common_save),
            onDismiss = { editTarget.value = null },
            onConfirm = { v ->
                editTarget.value = null
                onChange(
                    when (target) {
                        EditTarget.JvmArgs -> SettingsPatch.JvmArgs(v)
                        EditTarget.GameArgs -> SettingsPatch.GameArgs(v)
                        EditTarget.JavaPath -> SettingsPatch.JavaPath(v)
                    },
                )
            })
    }
    if (showStats.value) {
        // The stats dialog only shows the holders that StoragePane fills.
        StorageStatsDialog(stats = statsData.value, loading = statsLoading.value, error = statsError.value, onDismiss = { showStats.value = false })
    }
    if (confirmClear.value) {
        // A confirmed clear reports its outcome through dirMessage, the same holder the storage
        // pane shows for directory messages.
        ConfirmDialog(
            title = stringResource(R.string.action_clear_storage),
            text = stringResource(R.string.clear_storage_desc),
            confirmLabel = stringResource(R.string.action_reset),
            destructive = true,
            onDismiss = { confirmClear.value = false },
            onConfirm = {
                confirmClear.value = false
                api.clearCache { r ->
                    dirMessage.value = r.fold({ context.getString(R.string.settings_storage_cache_cleared) }, { e -> friendlyError(context, e) })
                }
            },
        )
    }
    if (showLicenses) {
        // Each listed dependency becomes one line holding its name and license.
        InfoDialog(
            title = stringResource(R.string.about_third_party_notices),
            message = ABOUT_DEPS.joinToString("\n") { "${it.name}：${it.license}" },
            onDismiss = { showLicenses = false },
        )
    }
}
