/*
 * Adds one NavigationBarItem to the caller's row for each entry of NavDestination.bottomBar, in
 * that list's order. Tapping an item reports that item's destination to onNavigate.
 */
package com.syvetec.qookix.compose.shell

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun RowScope.LauncherBottomBar(
    current: NavDestination,
    onNavigate: (NavDestination) -> Unit,
) {
    NavDestination.bottomBar.forEach { dest ->
        val selected = dest == current.rootTab()
        NavigationBarItem(
            selected = selected,
            onClick = { onNavigate(dest) },
            icon = {
                Icon(
                    imageVector = if (selected) dest.selectedIcon else dest.unselectedIcon,
                    contentDescription = stringResource(dest.labelRes),
                )
            },
            label = { Text(stringResource(dest.labelRes)) },
        )
    }
}
