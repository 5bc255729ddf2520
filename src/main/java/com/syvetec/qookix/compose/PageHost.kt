@file:JvmName("PageHostRoutes")

package com.syvetec.qookix.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.lansync.LanSyncRoute
import com.syvetec.qookix.compose.pages.ContentSelection
import com.syvetec.qookix.compose.pages.MorePage
import com.syvetec.qookix.compose.pages.PlaytimeRoute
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
        PageHostBackHandlerReset { handler -> onSecondaryBackRegistered(handler?.let { { it(); true } }) }
    }
    when (current) {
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
        NavDestination.Frp -> FrpRoute(
            bridge, bridgeReady, activity,
            onBack = { onNavigate(NavDestination.Multiplayer) },
            onOpenRooms = { onNavigate(NavDestination.FrpRooms) },
        )
        NavDestination.FrpRooms -> FrpRoomsRoute(bridge, bridgeReady, activity)
        else -> PlaceholderPage(current)
    }
}
