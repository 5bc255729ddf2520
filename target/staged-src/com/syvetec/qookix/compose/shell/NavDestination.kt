package com.syvetec.qookix.compose.shell

/** 根 tab：二级页映射到所属的一级 tab。 */
internal fun NavDestination.rootTab(): NavDestination =
    when (this) {
        // No else branch, so a new destination fails to compile until it is given a tab.
        NavDestination.Home -> NavDestination.Home

        NavDestination.Instances,
        NavDestination.CreateInstance,
        NavDestination.InstanceDetail,
        -> NavDestination.Instances

        NavDestination.Browse,
        NavDestination.ContentDetail,
        -> NavDestination.Browse

        NavDestination.Multiplayer,
        NavDestination.ServerDetail,
        NavDestination.ServerCreate,
        NavDestination.Frp,
        NavDestination.FrpRooms,
        -> NavDestination.Multiplayer

        // Account is the tab for every page without its own tab.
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
