/*
 * Shows one instance's detail screen: once the bridge is ready it loads the instance's name and
 * subtitle and a file-check report, gives launch, repair and the icon-picker flag to a toolbar
 * registered in the shell's top bar, and hands each tab's content and callbacks to
 * InstanceDetailPage. Most state is remembered with instanceId as a key, so opening another
 * instance starts from fresh values. Repair progress arrives as the bridge's install progress
 * events and is used only while a repair of this instance runs. Any action reports through
 * state.message, which one effect shows once and then clears. While a file target is set, the file
 * browser replaces the whole page and the top bar's back closes it.
 */
package com.syvetec.qookix.compose

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.checkInstanceFiles
import com.syvetec.qookix.compose.bridge.exportModpack
import com.syvetec.qookix.compose.bridge.extractGameIcons
import com.syvetec.qookix.compose.bridge.friendlyError
import com.syvetec.qookix.compose.bridge.planModpackExport
import com.syvetec.qookix.compose.bridge.repairInstanceFiles
import com.syvetec.qookix.compose.pages.ExportPlanUi
import com.syvetec.qookix.compose.pages.FileReportUi
import com.syvetec.qookix.compose.pages.InstanceDetailPage
import com.syvetec.qookix.compose.pages.InstanceDetailRepo
import com.syvetec.qookix.compose.pages.InstanceDetailState
import com.syvetec.qookix.compose.pages.InstanceDetailTabContent
import com.syvetec.qookix.compose.pages.InstanceDetailUiState
import com.syvetec.qookix.compose.pages.InstanceFileOps
import com.syvetec.qookix.compose.pages.InstanceTab
import com.syvetec.qookix.compose.pages.InstanceTabsController
import com.syvetec.qookix.compose.pages.MissingItemUi
import com.syvetec.qookix.compose.pages.rememberInstanceSettings
import com.syvetec.qookix.compose.ui.QkFeedback
import org.json.JSONObject

/**
 * 实例详情页：头部（名称、版本、加载器）与启动、修复、图标按钮登记到顶栏，下面是文件检查摘要和七个 tab；
 * 文件 tab 打开实例目录的文件管理器。
 */
@Composable
internal fun InstanceDetailRoute(
    bridge: RustBridge,
    bridgeReady: Boolean,
    instanceId: String,
    activity: ComposeMainActivity?,
    onSecondaryTabsChange: ((@Composable () -> Unit)?) -> Unit,
    onSecondaryBackRegistered: ((() -> Boolean)?) -> Unit,
) {
    val context = LocalContext.current
    // The api is rebuilt only when the bridge changes, and the repo, file ops and tab controller
    // below are keyed on it, so they all share one api.
    val api = remember(bridge) { QookixApi(bridge) }
    val repo = remember(api) { InstanceDetailRepo(api, context) }
    // Keyed on instanceId, so opening another instance resets name, subtitle and message to the
    // InstanceDetailState defaults.
    val state = remember(instanceId) { mutableStateOf(InstanceDetailState()) }
    // The tab is saved as the enum's name, a String, so rememberSaveable can keep it across
    // configuration changes; it is turned back into the enum on every recomposition.
    var tabName by rememberSaveable(instanceId) { mutableStateOf(InstanceTab.Content.name) }
    val tab = InstanceTab.valueOf(tabName)
    var loadError by remember(instanceId) { mutableStateOf<String?>(null) }
    // No summary until the file check has answered.
    var report by remember(instanceId) { mutableStateOf<FileReportUi?>(null) }
    val repairing = remember(instanceId) { mutableStateOf(false) }
    var repairStage by remember { mutableStateOf("") }
    // A fraction of -1 means the progress is unknown; the progress listener sets it that way
    // whenever an event has no positive total.
    var repairFraction by remember { mutableStateOf(-1f) }
    val showIconPicker = remember { mutableStateOf(false) }
    val gameIcons = remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    val gameIconsLoading = remember { mutableStateOf(false) }
    var exportPlan by remember(instanceId) { mutableStateOf<ExportPlanUi?>(null) }
    var exportPlanLoading by remember(instanceId) { mutableStateOf(false) }
    var exporting by remember(instanceId) { mutableStateOf(false) }
    var exportHint by remember(instanceId) { mutableStateOf<String?>(null) }
    var fileTarget by remember(instanceId) { mutableStateOf<FileTarget?>(null) }
    // One InstanceFileOps serves both the file tab's content and the file browser that replaces
    // the page.
    val fileOps = remember(api, instanceId) { InstanceFileOps(api, instanceId) }
    val settings = rememberInstanceSettings(instanceId, tab, api, context)
    // The controller reports results by writing into state.message, which the message effect below
    // shows and clears.
    val tabs = remember(api, instanceId) {
        InstanceTabsController(api, repo, context, instanceId, activity) { state.value = state.value.copy(message = it) }
    }

    // On success the repo's value is destructured as a Pair of name and subtitle and the old load
    // error is cleared; on failure only loadError changes, so the previous name stays on screen.
    fun reloadInfo() {
        repo.loadInfo(instanceId) { r ->
            r.fold(
                onSuccess = { v ->
                    val (name, meta) = v as Pair<*, *>
                    state.value = state.value.copy(name = name.toString(), subtitle = meta.toString())
                    loadError = null
                },
                onFailure = { loadError = friendlyError(context, it.message) },
            )
        }
    }

    // The file check's summary: ok of total, and what is missing.
    fun checkFiles() {
        // A failed call or a result that is not a JSON object leaves report unchanged, so the
        // summary stays hidden until a check succeeds.
        api.checkInstanceFiles(instanceId) { r ->
            val o = r.getOrNull() as? JSONObject ?: return@checkInstanceFiles
            val missing = o.optJSONArray("missing")
            // A missing "missing" array gives zero items, entries that are not objects are
            // skipped, and an item counts as fixable unless it says otherwise.
            val items = (0 until (missing?.length() ?: 0)).mapNotNull { i ->
                missing?.optJSONObject(i)?.let {
                    MissingItemUi(it.optString("kind"), it.optString("detail"), it.optBoolean("fixable", true))
                }
            }
            // Missing counts are derived from the list: with 3 missing items and no "total" or
            // "ok", total is 3 and ok is 0; with "total" 10 and no "ok", ok is 7.
            val total = o.optInt("total", items.size)
            report = FileReportUi(
                ok = o.optInt("ok", total - items.size),
                total = total,
                missing = items,
                advice = o.optString("advice"),
            )
        }
    }

    // The repairing flag ignores a second tap while a repair runs; stage and fraction are reset so
    // the progress starts empty and indeterminate.
    fun repair() {
        if (repairing.value) return
        repairing.value = true
        repairStage = ""
        repairFraction = -1f
        api.repairInstanceFiles(instanceId) { r ->
            repairing.value = false
            r.exceptionOrNull()?.let {
                state.value = state.value.copy(
                    message = context.getString(R.string.qk_launch_repair_hint_failed, friendlyError(context, it.message))
                )
            }
            // After every repair, whether it succeeded or failed, the files are checked again so
            // the summary shows the new state.
            checkFiles()
        }
    }

    fun launch() {
        // The launch path sends no world: this is a plain launch of the instance.
        repo.launch(instanceId, world = null) { r ->
            r.exceptionOrNull()?.let {
                state.value = state.value.copy(message = context.getString(R.string.launch_failed_fmt, it.message.orEmpty()))
            }
        }
    }

    // Runs again when the bridge becomes ready or the instance changes; nothing is requested
    // before the bridge is ready.
    LaunchedEffect(bridgeReady, instanceId) {
        if (bridgeReady) {
            reloadInfo()
            checkFiles()
        }
    }
    // The Content, Saves and Keys tabs are read each time they open.
    LaunchedEffect(bridgeReady, instanceId, tab) {
        if (bridgeReady) tabs.load(tab)
    }
    // Repair progress comes as install progress for this instance.
    DisposableEffect(bridge, instanceId) {
        // The listener is registered per bridge and instance and removed in onDispose, so it never
        // outlives the screen.
        val sub = bridge.listen("install://progress") { payload ->
            val o = runCatching { JSONObject(payload.toString()) }.getOrNull() ?: return@listen
            if (!repairing.value || o.optString("instanceId") != instanceId) return@listen
            repairStage = o.optString("message")
            val total = o.optLong("total")
            // For example done 30 of total 120 gives 0.25; a total of 0 or none at all gives -1.
            repairFraction = if (total > 0) o.optLong("done").toFloat() / total else -1f
        }
        onDispose { bridge.unlisten(sub) }
    }
    // The export plan is read when the Settings tab opens.
    LaunchedEffect(bridgeReady, instanceId, tab == InstanceTab.Settings) {
        // The key is a Boolean, so moving between other tabs does not restart this effect. A
        // loaded plan is not read again for this instance, while a failure leaves it null and the
        // next visit to Settings retries.
        if (!bridgeReady || tab != InstanceTab.Settings || exportPlan != null) return@LaunchedEffect
        exportPlanLoading = true
        api.planModpackExport(instanceId) { r ->
            exportPlanLoading = false
            // Absent fields fall back to the opt defaults: an empty string, 0 or false.
            exportPlan = r.getOrNull()?.let { o ->
                ExportPlanUi(
                    fileName = o.optString("fileName"),
                    mcVersion = o.optString("mcVersion"),
                    loader = o.optString("loader"),
                    linked = o.optInt("linked"),
                    bundledCount = o.optInt("bundledCount"),
                    bundledBytes = o.optLong("bundledBytes"),
                    hasSaves = o.optBoolean("hasSaves"),
                    hasScreenshots = o.optBoolean("hasScreenshots"),
                    hasConfig = o.optBoolean("hasConfig"),
                )
            }
        }
    }
    // The game icons are looked up each time the icon picker opens.
    LaunchedEffect(showIconPicker.value) {
        // Closing the picker also restarts the effect but returns at once; each opening extracts
        // the icons again.
        if (!showIconPicker.value) return@LaunchedEffect
        gameIconsLoading.value = true
        api.extractGameIcons(instanceId) { r ->
            val arr = r.getOrNull() as? org.json.JSONArray
            // A failed call or a result that is not an array gives an empty list, and the loading
            // flag is cleared in either case.
            gameIcons.value = (0 until (arr?.length() ?: 0)).mapNotNull { arr?.optJSONObject(it) }
            gameIconsLoading.value = false
        }
    }
    // A message is shown once, in the shell's snackbar.
    LaunchedEffect(state.value.message) {
        // Setting the message back to null lets the same text show again later, because the effect
        // only reruns when its key changes.
        state.value.message?.let {
            QkFeedback.show(it)
            state.value = state.value.copy(message = null)
        }
    }

    // Remembered per instance, so the toolbar keeps the launch and repair lambdas from the first
    // composition for that instance.
    val toolbar = remember(instanceId) {
        InstanceDetailToolbarContent({ launch() }, { repair() }, showIconPicker, state, repairing)
    }
    // The toolbar stays in the top bar while this screen is composed and is removed on dispose.
    DisposableEffect(toolbar) {
        onSecondaryTabsChange { toolbar.Content() }
        onDispose { onSecondaryTabsChange(null) }
    }
    // The top bar's back closes the file manager first.
    DisposableEffect(fileTarget) {
        // While the file browser is open, back closes it and returns true so the shell treats the
        // press as handled; otherwise no handler is registered.
        onSecondaryBackRegistered(if (fileTarget != null) ({ fileTarget = null; true }) else null)
        onDispose { onSecondaryBackRegistered(null) }
    }

    if (showIconPicker.value) AlertDialog(
        onDismissRequest = { showIconPicker.value = false },
        title = { Text(stringResource(R.string.instance_detail_change_icon)) },
        text = {
            InstanceDetailRouteGridContent(
                context, gameIcons, api, instanceId, showIconPicker, state, { reloadInfo() }, gameIconsLoading,
            )()
        },
        confirmButton = {
            InstanceDetailRouteLambda15(activity, api, instanceId, showIconPicker, state, context) { reloadInfo() }()
        },
        dismissButton = {
            TextButton(onClick = { showIconPicker.value = false }) { InstanceDetailRouteRetryLabel(context)() }
        },
    )

    // Drawn before the early return below, so the tab controller's dialogs still appear while the
    // file browser is open.
    tabs.Dialogs()

    // The file browser replaces the page; the return skips the detail page completely.
    if (fileTarget == FileTarget.Instance) {
        FileBrowserRoute(bridge = bridge, bridgeReady = bridgeReady, ops = fileOps, onBack = { fileTarget = null })
        return
    }

    InstanceDetailPage(
        state = InstanceDetailUiState(
            id = instanceId,
            name = state.value.name,
            subtitle = state.value.subtitle,
            tab = tab,
            error = loadError,
        ),
        onTabChange = { tabName = it.name },
        report = report,
        repairing = repairing.value,
        repairStage = repairStage,
        repairFraction = repairFraction,
        onRepair = { repair() },
        tabContent = InstanceDetailTabContent(
            state = tabs.ui.copy(tab = tab),
            onBackup = tabs::backup,
            onRestore = tabs::restore,
            onLaunchWorld = tabs::launchWorld,
            launchingWorld = tabs.launchingWorld,
            onDeleteBackup = tabs::deleteBackup,
            onLayoutSelect = { tabs.selectLayout(it) },
            onLayoutEdit = { tabs.editLayout(it) },
            onLayoutRename = tabs::renameLayout,
            onLayoutDuplicate = tabs::duplicateLayout,
            onLayoutDelete = tabs::deleteLayout,
            onLayoutImport = tabs::importLayout,
            onLayoutExport = { tabs.exportLayout(it) },
            onLoadControlButtons = { tabs.loadControlButtons() },
            onSetControlPassthru = { i, on -> tabs.setPassthru(i, on) },
            onToggleContent = tabs::toggleContent,
            onUninstallContent = tabs::uninstallContent,
            onCheckUpdates = tabs::checkUpdates,
            onIdentify = tabs::identify,
            identifying = tabs.identifying,
            onContentKindChange = { tabs.loadContent(it) },
            onImportContent = tabs::importContent,
            onApplyUpdate = tabs::applyUpdate,
            settings = settings.value,
            onSettingsChange = settings::applyPatch,
            onSettingsSave = settings::save,
            settingsSaving = settings.saving,
            settingsHint = settings.hint,
            settingsError = settings.error,
            onDismissSettingsHint = { settings.hint = null },
            exportPlan = exportPlan,
            exportPlanLoading = exportPlanLoading,
            exporting = exporting,
            exportHint = exportHint,
            onExport = { config, saves, shots ->
                exporting = true
                exportHint = null
                val options = JSONObject().put("config", config).put("saves", saves).put("screenshots", shots)
                api.exportModpack(instanceId, options) { r ->
                    exporting = false
                    // Holds either the success text with the exported path or the failure text; it
                    // was cleared when the export started.
                    exportHint = r.fold(
                        onSuccess = { context.getString(R.string.instance_export_done, it.optString("path")) },
                        onFailure = { context.getString(R.string.instance_export_failed, friendlyError(context, it.message)) },
                    )
                }
            },
            settingsCanSave = settings.canSave,
            onSettingsRetry = settings::retry,
            // Discarding drops the edits: the stored settings are read again.
            onSettingsDiscard = { settings.discard(); settings.retry() },
            fileOps = fileOps,
            onOpenFiles = { fileTarget = FileTarget.Instance },
            onLoadLog = { tabs.loadLog() },
            onExportLog = { tabs.exportLog() },
            onSaveLog = tabs::saveLog,
            onLoadCrashes = { tabs.loadCrashes() },
            onAnalyzeCrash = { tabs.analyzeCrash(it) },
            onCopyCrashText = { tabs.copyText(it) },
            onViewCrashRaw = { name, onContent -> tabs.viewCrashRaw(name, onContent) },
        ),
    )
}
