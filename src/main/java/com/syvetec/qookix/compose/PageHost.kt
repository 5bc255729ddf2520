/*
 * Composes the page for the current navigation destination and passes in the bridge, the activity
 * and the shell's callbacks. Destinations that need a selected instance or content source fall
 * back to a placeholder when none is selected, and so do destinations with no branch. The host
 * also owns one task repo, shared by home and downloads: it keeps the downloads state, notes when
 * an instance starts running, and when a game exits with a nonzero code it writes a launch failure
 * record with the Minecraft version and the seconds it ran. The back handler a page registered is
 * reset each time the destination changes.
 */
@file:JvmName("PageHostRoutes")

package com.syvetec.qookix.compose

import android.os.SystemClock
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import com.syvetec.qookix.R
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.syvetec.qookix.compose.bridge.CoreState
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.lansync.LanSyncRoute
import com.syvetec.qookix.compose.pages.ContentDetailRoute
import com.syvetec.qookix.compose.pages.ContentSelection
import com.syvetec.qookix.compose.pages.DownloadsPage
import com.syvetec.qookix.compose.pages.DownloadsTab
import com.syvetec.qookix.compose.pages.DownloadsUiState
import com.syvetec.qookix.compose.pages.InstanceUi
import com.syvetec.qookix.compose.pages.MorePage
import com.syvetec.qookix.compose.pages.PlaytimeRoute
import com.syvetec.qookix.compose.pages.TasksRepo
import com.syvetec.qookix.compose.shell.NavDestination

/**
 * 页面宿主：把当前目的地交给它的 route；还没有 route 的目的地显示占位页。
 * 页面登记的标题、顶栏 tab、返回处理经回调交回 [LauncherRoot]。
 */
@Composable
internal fun PageHost(
    current: NavDestination,
    bridge: RustBridge,
    bridgeReady: Boolean,
    onNavigate: (NavDestination) -> Unit,
    activity: ComposeMainActivity,
    onAppearanceChange: (mode: String, color: String, scale: Int, renderMode: String) -> Unit,
    onSidebarWidthChange: (Int) -> Unit,
    previewRenderMode: String,
    onSecondaryBackRegistered: ((() -> Boolean)?) -> Unit,
    onSecondaryTitleChange: (String?) -> Unit,
    onSecondaryTabsChange: ((@Composable () -> Unit)?) -> Unit,
    selectedServerId: String?,
    onSelectServerId: (String?) -> Unit,
    selectedInstanceId: String?,
    onSelectInstanceId: (String?) -> Unit,
    selectedContentSource: ContentSelection?,
    onSelectContentSource: (ContentSelection?) -> Unit,
) {
    // 离开一个目的地时撤掉它登记的返回处理，免得下一页的返回键落到旧页上。
    DisposableEffect(current) {
        // The handler handed in is wrapped so that it always reports the back press as handled by
        // returning true.
        PageHostBackHandlerReset { handler -> onSecondaryBackRegistered(handler?.let { { it(); true } }) }
    }
    // 任务队列（下载、安装、启动事件）跟着宿主走：首页、下载页共用一份。
    val context = LocalContext.current
    // Keyed on the bridge, so home and downloads keep the same task state while the destination
    // changes.
    val tasksRepo = remember(bridge) { TasksRepo(bridge, context) }
    var downloads by remember { mutableStateOf(DownloadsUiState()) }
    var downloadsTab by remember { mutableStateOf(DownloadsTab.Active) }
    // 游戏进入运行的时刻（开机后的毫秒数）：异常退出时据此算出它运行了多久。
    var gameStartedAt by remember { mutableStateOf(0L) }
    // Runs each time the running instance changes, but records the time only when one starts;
    // going back to null keeps the old value.
    LaunchedEffect(tasksRepo.runningInstanceId) {
        if (tasksRepo.runningInstanceId != null) gameStartedAt = SystemClock.elapsedRealtime()
    }
    DisposableEffect(tasksRepo) {
        // Each change replaces the whole downloads state, which the home and downloads branches
        // both read.
        tasksRepo.start(onChange = { downloads = it }, onExit = { id, code ->
            // 游戏异常退出（code ≠ 0）：留下失败标记，下次启动时由 LaunchFailureNoticeHost 提示。
            if (code != 0) {
                // Milliseconds since boot, divided down to whole seconds: a start at 10,000 and an
                // exit at 95,500 give 85.
                val elapsed = (SystemClock.elapsedRealtime() - gameStartedAt) / 1000
                // When the lookup fails, mc_version is blank, but the failure record is still
                // written.
                QookixApi(bridge).getInstance(id) { r ->
                    val mcVersion = r.getOrNull()?.optString("mc_version").orEmpty()
                    writeLastLaunchFailure(context, LastLaunchFailure(id, mcVersion, code, elapsed))
                }
            }
        })
        // Its return value is this effect's dispose result, so it is what runs when the bridge
        // changes or the host leaves.
        PageHostTasksStop(tasksRepo)
    }
    val instances by CoreState.instances.collectAsState()
    when (current) {
        NavDestination.Home -> HomeRoute(
            bridge = bridge,
            bridgeReady = bridgeReady,
            instances = instances.filterIsInstance<InstanceUi>(),
            tasks = downloads.active,
            onNavigate = onNavigate,
            onOpenInstance = { onSelectInstanceId(it); onNavigate(NavDestination.InstanceDetail) },
            runningInstanceId = tasksRepo.runningInstanceId,
        )
        NavDestination.Account -> AccountRoute(
            bridge = bridge,
            bridgeReady = bridgeReady,
            activity = activity,
            tasks = downloads.active,
            onNavigate = onNavigate,
        )
        NavDestination.Downloads -> DownloadsPage(
            state = downloads.copy(tab = downloadsTab),
            onTabChange = { downloadsTab = it },
            onCancel = { tasksRepo.cancel(it) },
            onClearFinished = { tasksRepo.clearFinished() },
        )
        NavDestination.News -> NewsRoute(
            bridge = bridge,
            bridgeReady = bridgeReady,
            onOpenUrl = { activity.openExternalUrl(it) },
        )
        NavDestination.Playtime -> PlaytimeRoute(bridge = bridge, ready = bridgeReady)
        NavDestination.More -> MorePage(
            onOpenSkins = { onNavigate(NavDestination.Skins) },
            onOpenNews = { onNavigate(NavDestination.News) },
            onOpenSettings = { onNavigate(NavDestination.Settings) },
            onOpenPlaytime = { onNavigate(NavDestination.Playtime) },
        )
        NavDestination.LanSync -> LanSyncRoute(
            bridge = bridge,
            onFallback = bridgeReady,
            onBack = { onNavigate(NavDestination.Account) },
        )
        // Without a selected instance id there is nothing to show, so the placeholder appears
        // instead.
        NavDestination.InstanceDetail -> selectedInstanceId?.let { id ->
            InstanceDetailRoute(bridge, bridgeReady, id, activity, onSecondaryTabsChange, onSecondaryBackRegistered)
        } ?: PlaceholderPage(current)
        NavDestination.Instances -> InstancesRoute(
            bridge = bridge,
            bridgeReady = bridgeReady,
            onCreate = { onNavigate(NavDestination.CreateInstance) },
            onOpen = { onSelectInstanceId(it); onNavigate(NavDestination.InstanceDetail) },
        )
        NavDestination.CreateInstance -> CreateRoute(
            bridge = bridge,
            dark = isSystemInDarkTheme(),
            onDone = { onNavigate(NavDestination.Instances) },
            onBack = { onNavigate(NavDestination.Instances) },
            activity = activity,
            bridgeReady = bridgeReady,
        )
        NavDestination.Browse -> BrowseRoute(
            bridge = bridge,
            ready = bridgeReady,
            activity = activity,
            onRegisterToolbar = onSecondaryTabsChange,
            onOpenProject = { onSelectContentSource(it); onNavigate(NavDestination.ContentDetail) },
            onRequestCreateInstance = { onNavigate(NavDestination.CreateInstance) },
        )
        // Without a selected content source the placeholder appears instead.
        NavDestination.ContentDetail -> selectedContentSource?.let { selection ->
            ContentDetailRoute(
                bridge = bridge,
                selection = selection,
                activity = activity,
                onRegisterToolbar = onSecondaryTabsChange,
                onRequestCreateInstance = { onNavigate(NavDestination.CreateInstance) },
            )
        } ?: PlaceholderPage(current)
        NavDestination.Multiplayer -> MultiplayerRoute(
            bridge = bridge,
            bridgeReady = bridgeReady,
            onOpenServer = { id ->
                onSelectServerId(id)
                onNavigate(NavDestination.ServerDetail)
            },
            onNavigate = onNavigate,
            activity = activity,
        )
        NavDestination.ServerCreate -> ServerCreateRoute(
            bridge = bridge,
            bridgeReady = bridgeReady,
            onBack = { onNavigate(NavDestination.Multiplayer) },
            onCreated = { onNavigate(NavDestination.Multiplayer) },
        )
        // An empty server id is passed when no server is selected.
        NavDestination.ServerDetail -> ServerDetailDestination(
            bridge = bridge,
            bridgeReady = bridgeReady,
            serverId = selectedServerId.orEmpty(),
            onBack = { onNavigate(NavDestination.Multiplayer) },
            onCopyText = { activity.copyToClipboard(activity.getString(R.string.hosted_server), it) },
        )
        // The skins page receives the preview render mode as its tag.
        NavDestination.Skins -> SkinRoute(bridge = bridge, bridgeReady = bridgeReady, activity = activity, tag = previewRenderMode)
        NavDestination.Settings -> SettingsRoute(
            bridge = bridge,
            bridgeReady = bridgeReady,
            activity = activity,
            onAppearanceChange = onAppearanceChange,
            onSidebarWidthChange = onSidebarWidthChange,
        )
        NavDestination.Frp -> FrpRoute(
            bridge, bridgeReady, activity,
            onBack = { onNavigate(NavDestination.Multiplayer) },
            onOpenRooms = { onNavigate(NavDestination.FrpRooms) },
        )
        NavDestination.FrpRooms -> FrpRoomsRoute(bridge, bridgeReady, activity)
        else -> PlaceholderPage(current)
    }
}
