/*
 * Wires a native bridge into shared core state and restores the window cutout preference, then
 * hosts a Compose root. The root loads appearance settings through the bridge with retries,
 * applies theme and a UI-scaled density, and drives in-app navigation with a current destination,
 * a back stack and a fixed parent map. File picks use request codes counted up from a base, with a
 * callback map that onActivityResult drains. All preferences live in one private SharedPreferences
 * file. Links that arrive at launch or later are parsed into a shared pending value, and the root
 * watches it to switch to the LAN sync page.
 */
@file:JvmName("LauncherRoot")

package com.syvetec.qookix.compose

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Base64
import android.util.Log
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.WindowLayoutHelper
import java.io.File
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.syvetec.qookix.compose.bridge.CoreState
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.lansync.LanSyncDeepLink
import com.syvetec.qookix.compose.pages.ContentSelection
import com.syvetec.qookix.compose.pages.FirstRunSetupHost
import com.syvetec.qookix.compose.shell.LauncherShell
import com.syvetec.qookix.compose.shell.NavDestination
import com.syvetec.qookix.compose.theme.QookiXTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * 程序入口：创建 Rust 桥，接上全局状态源 [CoreState]，界面交给 [LauncherRoot]。
 * 页面要用的系统能力（偏好等）也由它提供。
 */
class ComposeMainActivity : ComponentActivity() {
    /**
     * Assigned first thing in onCreate; reading it before then throws.
     */
    private lateinit var bridge: RustBridge

    /**
     * Order matters: the bridge exists and is attached to CoreState before setContent, so the
     * first composition already sees a live bridge. The launch intent's link is taken only after
     * the content is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bridge = RustBridge(this)
        CoreState.attach(this, bridge)
        // Reads the stored flag (default true), applies it to the window, and then stores the same
        // value in UiPrefs.cutoutInset.
        UiPrefs.cutoutInset = prefs().getBoolean(PREF_CUTOUT_INSET, true).also { applyCutoutInset(it) }
        setContent { LauncherRoot(bridge, this) }
        takeLanSyncLink(intent)
    }

    /**
     * Links delivered to the already running activity get the same handling as the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        takeLanSyncLink(intent)
    }

    /** 打开局域网同步链接时交给 [LanSyncDeepLink]，根界面随即切到局域网同步页并连接。 */
    private fun takeLanSyncLink(intent: Intent?) {
        // The value changes only when the intent has data and the parser accepts it, so an
        // existing pending link is never cleared here.
        intent?.data?.let { LanSyncDeepLink.parse(it) }?.let { LanSyncDeepLink.pending.value = it }
    }

    /** 交给系统打开外部链接（浏览器等）；没有能打开它的应用时只记日志。 */
    fun openExternalUrl(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "没有可打开链接的应用：$url", e)
        }
    }

    /** 皮肤预览的渲染方式（compose / webview），存在本机偏好里，默认 compose。 */
    fun previewRenderModePref(): String =
        prefs().getString(PREF_PREVIEW_RENDER_MODE, null)?.takeIf { it.isNotBlank() } ?: "compose"

    /** 浏览页的紧凑模式，默认关。 */
    fun browseCompactPref(): Boolean = prefs().getBoolean(PREF_BROWSE_COMPACT, false)

    /**
     * apply() writes in the background; reads through prefs() in this process see the new value at
     * once.
     */
    fun setBrowseCompactPref(compact: Boolean) = prefs().edit().putBoolean(PREF_BROWSE_COMPACT, compact).apply()

    /**
     * Persists the choice and changes the current window right away, with no restart needed.
     */
    fun setCutoutInsetPref(enabled: Boolean) {
        prefs().edit().putBoolean(PREF_CUTOUT_INSET, enabled).apply()
        applyCutoutInset(enabled)
    }

    // 设置页：渲染方式、自动检查更新的偏好，挖孔避让在启动时照偏好恢复。
    fun setPreviewRenderModePref(mode: String) = prefs().edit().putString(PREF_PREVIEW_RENDER_MODE, mode).apply()

    fun setAutoCheckUpdatePref(enabled: Boolean) = prefs().edit().putBoolean(PREF_AUTO_CHECK_UPDATE, enabled).apply()

    /** 避让时内容不进挖孔区（默认模式），否则铺到短边挖孔处。 */
    private fun applyCutoutInset(enabled: Boolean) {
        // Cutout layout modes exist only from API 28, so on older systems the preference is stored
        // but has no effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        val params = window.attributes
        WindowLayoutHelper.setLayoutInDisplayCutoutMode(
            params,
            if (enabled) WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
            else WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
        )
        // Assigning the modified params back is what makes the window apply the new cutout mode.
        window.attributes = params
    }

    /** 启动时自动检查更新的开关，默认开。 */
    fun autoCheckUpdatePref(): Boolean = prefs().getBoolean(PREF_AUTO_CHECK_UPDATE, true)

    /**
     * 0 means no check has been recorded yet.
     */
    fun lastUpdateCheckAt(): Long = prefs().getLong(PREF_LAST_UPDATE_CHECK, 0L)

    /**
     * Stores wall-clock milliseconds, comparable with lastUpdateCheckAt().
     */
    fun markUpdateChecked() = prefs().edit().putLong(PREF_LAST_UPDATE_CHECK, System.currentTimeMillis()).apply()

    fun copyToClipboard(label: String, text: String) {
        (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(label, text))
    }

    /** 选一个文件，复制进缓存目录后交出它的路径；取消或失败时交出 null。 */
    fun pickFileByMime(mime: String, onPicked: (String?) -> Unit) = pick(mime) { uri -> onPicked(uri?.let { copyPicked(it)?.path }) }

    /**
     * Accepts any image subtype and, like pickFileByMime, delivers a cache path or null.
     */
    fun pickImage(onPicked: (String?) -> Unit) = pickFileByMime("image/*", onPicked)

    /** 选一个皮肤 PNG，交出文件名（不含扩展名）和 data URL。 */
    fun pickSkinFile(onPicked: (String, String) -> Unit) = pick("image/png") { uri ->
        val file = uri?.let { copyPicked(it) } ?: return@pick
        // Unlike pickFileByMime, a cancel or copy failure returns early, so onPicked is never
        // called. The whole file is read into memory, and NO_WRAP keeps line breaks out of the
        // data URL.
        onPicked(file.nameWithoutExtension, "data:image/png;base64," + Base64.encodeToString(file.readBytes(), Base64.NO_WRAP))
    }

    /**
     * Pending pick callbacks keyed by request code. Each entry is removed exactly once, either
     * when its result arrives or when the picker cannot be launched. The map lives only in this
     * activity instance.
     */
    private val pickCallbacks = HashMap<Int, (Uri?) -> Unit>()
    /**
     * Counts up from PICK_REQUEST_BASE so overlapping picks get distinct codes: the first pick
     * uses the base, the next uses base + 1.
     */
    private var nextPickRequest = PICK_REQUEST_BASE

    private fun pick(mime: String, onResult: (Uri?) -> Unit) {
        val request = nextPickRequest++
        pickCallbacks[request] = onResult
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream,
        // filtered by the given MIME type.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType(mime)
        try {
            startActivityForResult(intent, request)
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "没有可选择文件的应用", e)
            // Removes the callback and answers null, so the caller sees the same result as a
            // cancelled pick.
            pickCallbacks.remove(request)?.invoke(null)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes not in the map return null from remove and are ignored. A cancelled or failed
        // result passes null instead of any returned URI.
        pickCallbacks.remove(requestCode)?.invoke(data?.data.takeIf { resultCode == RESULT_OK })
    }

    /**
     * Any exception while querying or copying is logged and turned into null.
     */
    private fun copyPicked(uri: Uri): File? = try {
        // Takes the provider's display name from the first row, if there is one.
        val shown = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { c -> if (c.moveToFirst()) c.getString(0) else null }
        // Falls back to the URI's last segment and keeps only the part after the last '/', so
        // "a/b/skin.png" becomes "skin.png". A blank result becomes "picked". Picking another file
        // with the same name overwrites the earlier copy.
        val name = (shown ?: uri.lastPathSegment)?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: "picked"
        val target = File(File(cacheDir, "picked").apply { mkdirs() }, name)
        // A null stream throws here, and the catch below turns that into null.
        contentResolver.openInputStream(uri)!!.use { input -> target.outputStream().use { input.copyTo(it) } }
        target
    } catch (e: Exception) {
        Log.w(TAG, "读取所选文件失败：$uri", e)
        null
    }

    /**
     * Every preference in this class goes through this single private file.
     */
    private fun prefs() = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)

    private companion object {
        const val TAG = "ComposeMainActivity"
        const val PREFS_NAME = "launcher_prefs"
        const val PREF_PREVIEW_RENDER_MODE = "preview_render_mode"
        const val PREF_BROWSE_COMPACT = "browse_compact"
        const val PREF_CUTOUT_INSET = "cutout_inset"
        const val PREF_AUTO_CHECK_UPDATE = "auto_check_update"
        const val PREF_LAST_UPDATE_CHECK = "last_update_check_at"
        const val PICK_REQUEST_BASE = 0x5100
    }
}

/**
 * Holds appearance state locally, fills it from the bridge's settings, scales density by uiScale,
 * and owns navigation state, which it passes as values and setters to the shell and pages.
 */
@Composable
internal fun LauncherRoot(
    bridge: RustBridge,
    activity: ComposeMainActivity
) {
    // These defaults stay in effect until get_settings succeeds, or for good if it never does.
    var themeMode by remember { mutableStateOf("system") }
    var themeColor by remember { mutableStateOf("") }
    var uiScale by remember { mutableStateOf(100) }
    var sidebarWidth by remember { mutableStateOf(168) }
    var toolbarContent by remember { mutableStateOf<(@Composable () -> Unit)?>(null) }
    var previewRenderMode by remember { mutableStateOf("compose") }
    // Keyed on the bridge, so the load runs once for a given bridge.
    LaunchedEffect(bridge) {
        // Retry up to 60 times, 500 ms apart, until the settings call succeeds.
        repeat(60) {
            // Suspends until the bridge calls back with this attempt's result, then resumes with
            // whether it succeeded.
            val ready = suspendCancellableCoroutine { cont ->
                bridge.invoke("get_settings", "{}") { result ->
                    val ok = result.fold(
                        onSuccess = { raw ->
                            try {
                                val s = JSONObject(raw)
                                themeMode = s.optString("theme", "system").ifBlank { "system" }
                                // Tries the snake_case key first and then the camelCase one. An
                                // empty color means no custom color.
                                themeColor = s.optString("theme_color", "").ifBlank { s.optString("themeColor", "") }
                                // For example, "120" gives 120, "abc" gives 100, and "200" is
                                // clamped to 150 on the next line.
                                uiScale = s.optString("ui_scale", "").ifBlank { s.optString("uiScale", "") }
                                    .toIntOrNull() ?: 100
                                uiScale = uiScale.coerceIn(60, 150)
                                sidebarWidth = s.optString("sidebar_width", "").ifBlank { s.optString("sidebarWidth", "") }
                                    .toIntOrNull() ?: 168
                                // Clamped to 140..260, so a stored 300 becomes 260.
                                sidebarWidth = sidebarWidth.coerceIn(140, 260)
                                // The render mode always comes from the local preference, not from
                                // the bridge's settings.
                                previewRenderMode = activity.previewRenderModePref()
                                val orientation = s.optString("orientation", "system").ifBlank { "system" }
                                if (orientation.isNotBlank() && orientation != "system") {
                                    // The orientation is sent only when it is not "system", and
                                    // the reply is ignored.
                                    bridge.invoke(
                                        "set_orientation",
                                        JSONObject().put("mode", orientation).toString()
                                    ) { _ -> }
                                }
                            } catch (_: Throwable) {
                                // ignore parse failure
                            }
                            true
                        },
                        onFailure = { false }
                    )
                    cont.resume(ok)
                }
            }
            // After 60 failed attempts, about 30 seconds of delays, the loop ends and the defaults
            // remain.
            if (ready) return@LaunchedEffect
            delay(500)
        }
    }
    // Only "dark" and "light" force a mode; any other value follows the system.
    val darkTheme = when (themeMode) {
        "dark" -> true
        "light" -> false
        else -> isSystemInDarkTheme()
    }
    val baseDensity = LocalDensity.current
    // For example, a base density of 2.75 at uiScale 120 gives 3.3. fontScale is kept, and sp text
    // scales too because sp is converted through density.
    val scaledDensity = remember(baseDensity, uiScale) {
        Density(
            density = baseDensity.density * (uiScale / 100f),
            fontScale = baseDensity.fontScale
        )
    }
    CompositionLocalProvider(LocalDensity provides scaledDensity) {
        // The system's dynamic colors are used only when no custom theme color is set.
        QookiXTheme(darkTheme = darkTheme, themeColor = themeColor, systemDynamic = themeColor.isBlank()) {
        Surface(Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.background) {
            // The MutableState object itself is kept so navigate and goUp can change it. It uses
            // plain remember, so the destination resets to Home on recreation while the selected
            // ids are restored.
            val currentState = remember { mutableStateOf(NavDestination.Home) }
            var current by currentState
            var selectedServerId by rememberSaveable { mutableStateOf<String?>(null) }
            var selectedInstanceId by rememberSaveable { mutableStateOf<String?>(null) }
            var selectedContent by rememberSaveable(stateSaver = ContentSelection.Saver) {
                mutableStateOf<ContentSelection?>(null)
            }
            // This and innerBack are set by pages through the callbacks passed to PageHost.
            var titleOverride by remember { mutableStateOf<String?>(null) }
            var innerBack by remember { mutableStateOf<(() -> Boolean)?>(null) }
            var lastNavDestination by remember { mutableStateOf(NavDestination.Home) }
            var bridgeReady by remember { mutableStateOf(false) }
            // Navigation stack; not saved across process death.
            val backStack = remember { mutableStateListOf<NavDestination>() }

            // Page-registered title, toolbar and back handler are cleared when the destination changes.
            if (lastNavDestination != current) {
                // This runs during composition, not in an effect, so the values passed to
                // LauncherShell below are already cleared in the same pass.
                lastNavDestination = current
                toolbarContent = null
                titleOverride = null
                innerBack = null
            }
            // Self-managed back: navigate internally instead of letting the Activity close.
            BackHandler(enabled = backStack.isNotEmpty() || parentOf(current) != null) {
                // The handler is enabled only when something can be popped or climbed, so system
                // back leaves the activity only from a root destination with an empty stack.
                if (backStack.isNotEmpty()) {
                    current = backStack.removeAt(backStack.lastIndex)
                } else {
                    // goUp also clears the stack, dropping history along with the step up.
                    goUp(backStack, currentState)
                }
            }
            LaunchedEffect(Unit) {
                // Started once for this composition; pages and the first-run host wait on
                // bridgeReady.
                bridge.start { bridgeReady = true }
            }

            val lanSyncPending by LanSyncDeepLink.pending.collectAsStateWithLifecycle()
            // Runs for each new pending value and skips navigation when LanSync is already
            // showing. The value is not cleared here.
            LaunchedEffect(lanSyncPending) {
                if (lanSyncPending != null && current != NavDestination.LanSync) {
                    navigate(backStack, currentState, NavDestination.LanSync)
                }
            }
            // Placed before the shell in the same surface, independent of the current destination.
            FirstRunSetupHost(bridge = bridge, bridgeReady = bridgeReady)
            LaunchFailureNoticeHost()
            AutoUpdateCheck(bridge = bridge, activity = activity)

            // The page's own back handler gets the first chance; otherwise pop the stack or go up.
            val secondaryBack = remember<() -> Unit> {
                {
                    val handler = innerBack
                    // A page handler that returns true has consumed the back press. Otherwise, or
                    // with no handler, fall back to the stack or the parent map.
                    if (handler == null || !handler()) {
                        if (backStack.isNotEmpty()) {
                            current = backStack.removeAt(backStack.lastIndex)
                        } else {
                            goUp(backStack, currentState)
                        }
                    }
                }
            }
            // No back action is shown on bottom-bar pages, or when there is no page handler,
            // history or parent.
            val onSecondaryBack = if (current in NavDestination.bottomBar ||
                (innerBack == null && backStack.isEmpty() && parentOf(current) == null)
            ) null else secondaryBack

            LauncherShell(
                current = current,
                onNavigate = { navigate(backStack, currentState, it) },
                onOpenAccount = { navigate(backStack, currentState, NavDestination.Account) },
                secondaryTitle = titleOverride,
                onSecondaryBack = onSecondaryBack,
                sidebarWidth = sidebarWidth,
                secondaryTabs = toolbarContent,
                secondaryTopBarActions = {
                    if (current == NavDestination.Instances) {
                        // The create-instance action appears only in the Instances top bar.
                        Button(
                            onClick = { navigate(backStack, currentState, NavDestination.CreateInstance) },
                            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 6.dp)
                        ) { Text("+ 创建实例") }
                    }
                }
            ) {
                // Pages get setters for the title, tabs and back handler; the destination-change
                // block above resets all three.
                PageHost(
                    current = current,
                    bridge = bridge,
                    bridgeReady = bridgeReady,
                    onNavigate = { navigate(backStack, currentState, it) },
                    activity = activity,
                    onAppearanceChange = { mode, color, scale, renderMode ->
                        themeMode = mode
                        themeColor = color
                        uiScale = scale
                        previewRenderMode = renderMode
                    },
                    onSidebarWidthChange = { sidebarWidth = it },
                    previewRenderMode = previewRenderMode,
                    onSecondaryBackRegistered = { innerBack = it },
                    onSecondaryTitleChange = { titleOverride = it },
                    onSecondaryTabsChange = { toolbarContent = it },
                    selectedServerId = selectedServerId,
                    onSelectServerId = { selectedServerId = it },
                    selectedInstanceId = selectedInstanceId,
                    onSelectInstanceId = { selectedInstanceId = it },
                    selectedContentSource = selectedContent,
                    onSelectContentSource = { selectedContent = it }
                )
            }
        }
        }
    }
}

/**
 * A fixed parent map where null marks a root. Repeated up-steps climb Settings, then Account, then
 * Home.
 */
private fun parentOf(dest: NavDestination): NavDestination? = when (dest) {
    NavDestination.InstanceDetail, NavDestination.CreateInstance -> NavDestination.Instances
    NavDestination.ServerDetail, NavDestination.ServerCreate,
    NavDestination.Frp, NavDestination.FrpRooms -> NavDestination.Multiplayer
    NavDestination.Downloads, NavDestination.More,
    NavDestination.Settings, NavDestination.Skins, NavDestination.Playtime,
    NavDestination.News -> NavDestination.Account
    NavDestination.Account -> NavDestination.Home
    NavDestination.ContentDetail -> NavDestination.Browse
    NavDestination.LanSync -> NavDestination.Account
    else -> null
}

private fun goUp(
    navStack: MutableList<NavDestination>,
    current: MutableState<NavDestination>
): Boolean {
    // At a root it returns false and leaves both the destination and the stack unchanged.
    val p = parentOf(current.value) ?: return false
    current.value = p
    navStack.clear()
    return true
}

private fun navigate(
    navStack: MutableList<NavDestination>,
    current: MutableState<NavDestination>,
    target: NavDestination
) {
    // Bottom-bar targets start fresh with an empty stack.
    if (target in NavDestination.bottomBar) {
        current.value = target
        navStack.clear()
        return
    }
    // Push non-bottom current onto stack
    if (current.value !in NavDestination.bottomBar) {
        // Only non-bottom-bar pages are pushed. Going from a bottom-bar page to a detail leaves
        // the stack empty, so back then uses parentOf; going from that detail to another page
        // pushes the detail, and back pops to it.
        navStack.add(current.value)
    }
    current.value = target
}
