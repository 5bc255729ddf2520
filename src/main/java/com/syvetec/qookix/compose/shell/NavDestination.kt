/*
 * Lists each screen of the launcher shell as an enum entry carrying a label string resource and a
 * filled and outlined icon pair, and maps each screen to the top-level tab it belongs to.
 * bottomBar is derived from rootTab when the companion initialises: an entry is a top-level tab
 * exactly when rootTab returns the entry itself. The when in rootTab has no else branch, so a new
 * entry fails to compile until it gets a branch, and that branch decides whether the entry appears
 * in the bar.
 */
package com.syvetec.qookix.compose.shell

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Article
import androidx.compose.material.icons.automirrored.outlined.Article
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.AddBox
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Hub
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MeetingRoom
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.AddBox
import androidx.compose.material.icons.outlined.AddCircle
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Dns
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Hub
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.MeetingRoom
import androidx.compose.material.icons.outlined.MoreHoriz
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Sync
import androidx.compose.ui.graphics.vector.ImageVector
import com.syvetec.qookix.R

/** 导航目的地：标签、选中/未选中图标；底栏只放 [bottomBar] 里的一级 tab。 */
enum class NavDestination(
    @StringRes val labelRes: Int,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
) {
    /**
     * Each entry uses the filled icon as selectedIcon and its outlined counterpart as
     * unselectedIcon.
     */
    Home(R.string.nav_home, Icons.Filled.Home, Icons.Outlined.Home),
    Instances(R.string.nav_instances, Icons.Filled.GridView, Icons.Outlined.GridView),
    CreateInstance(R.string.nav_create_instance, Icons.Filled.AddBox, Icons.Outlined.AddBox),
    InstanceDetail(R.string.nav_instance_detail, Icons.Filled.Info, Icons.Outlined.Info),
    Browse(R.string.nav_browse, Icons.Filled.Explore, Icons.Outlined.Explore),
    ContentDetail(R.string.nav_content_detail, Icons.Filled.Description, Icons.Outlined.Description),
    Multiplayer(R.string.nav_multiplayer, Icons.Filled.Groups, Icons.Outlined.Groups),
    ServerDetail(R.string.nav_server_detail, Icons.Filled.Dns, Icons.Outlined.Dns),
    ServerCreate(R.string.nav_server_create, Icons.Filled.AddCircle, Icons.Outlined.AddCircle),
    Frp(R.string.nav_frp, Icons.Filled.Hub, Icons.Outlined.Hub),
    FrpRooms(R.string.nav_frp_rooms, Icons.Filled.MeetingRoom, Icons.Outlined.MeetingRoom),
    /**
     * Account sits after the multiplayer pages in declaration order, so it comes last among the
     * root tabs in bottomBar.
     */
    Account(R.string.nav_account, Icons.Filled.AccountCircle, Icons.Outlined.AccountCircle),
    Downloads(R.string.nav_downloads, Icons.Filled.Download, Icons.Outlined.Download),
    More(R.string.nav_more, Icons.Filled.MoreHoriz, Icons.Outlined.MoreHoriz),
    /**
     * News uses AutoMirrored icons, which flip in right-to-left layouts.
     */
    News(R.string.nav_news, Icons.AutoMirrored.Filled.Article, Icons.AutoMirrored.Outlined.Article),
    Skins(R.string.nav_skins, Icons.Filled.Palette, Icons.Outlined.Palette),
    Settings(R.string.nav_settings, Icons.Filled.Settings, Icons.Outlined.Settings),
    Playtime(R.string.nav_playtime, Icons.Filled.Schedule, Icons.Outlined.Schedule),
    LanSync(R.string.nav_lan_sync, Icons.Filled.Sync, Icons.Outlined.Sync),
    ;

    /**
     * The filter runs once and keeps declaration order; with the current entries it yields [Home,
     * Instances, Browse, Multiplayer, Account], so reordering entries reorders the tabs.
     */
    companion object {
        /** 底栏（或侧栏）的一级 tab：rootTab() 指向自己的目的地，按声明顺序。 */
        val bottomBar: List<NavDestination> = entries.filter { it.rootTab() == it }
    }
}

/** 根 tab：二级页映射到所属的一级 tab。 */
internal fun NavDestination.rootTab(): NavDestination =
    when (this) {
        // Home has no sub-pages and is its own root.
        NavDestination.Home -> NavDestination.Home

        // Instance creation and detail pages belong under the Instances tab.
        NavDestination.Instances,
        NavDestination.CreateInstance,
        NavDestination.InstanceDetail,
        -> NavDestination.Instances

        // Content detail pages fall under Browse.
        NavDestination.Browse,
        NavDestination.ContentDetail,
        -> NavDestination.Browse

        // Server pages and both Frp pages all map to Multiplayer, so Frp and FrpRooms are not tabs
        // of their own.
        NavDestination.Multiplayer,
        NavDestination.ServerDetail,
        NavDestination.ServerCreate,
        NavDestination.Frp,
        NavDestination.FrpRooms,
        -> NavDestination.Multiplayer

        // Account is the root for the remaining utility pages, including More, Settings and
        // LanSync, so none of them becomes a separate tab.
        NavDestination.Account,
        NavDestination.Downloads,
        NavDestination.More,
        NavDestination.News,
        NavDestination.Skins,
        NavDestination.Settings,
        NavDestination.Playtime,
        NavDestination.LanSync,
        -> NavDestination.Account
    }
