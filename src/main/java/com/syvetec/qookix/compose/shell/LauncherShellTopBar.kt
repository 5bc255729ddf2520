/*
 * Builds the shell's Material 3 top app bar with three slots: an animated title, an animated
 * navigation icon and the actions. The title swaps between a caller-supplied title composable and
 * the default title layout. The navigation slot shows a back arrow only when a back handler is
 * given. The actions slot always ends with an account button. Each swap uses AnimatedContent keyed
 * on a boolean, so only a switch between the two states animates, and changes inside one state
 * recompose in place. Collapse on scroll comes from the passed scroll behaviour, and the surface
 * colour is used both at rest and when scrolled.
 */
package com.syvetec.qookix.compose.shell

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R

/**
 * A non-null titleContent selects the custom-title branch, and a null onBack hides the back arrow;
 * current and title are only passed through to LauncherTopBarContent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LauncherShellTopBar(
    scrollBehavior: TopAppBarScrollBehavior,
    titleContent: (@Composable () -> Unit)?,
    title: String?,
    onBack: (() -> Unit)?,
    current: NavDestination,
    actions: @Composable () -> Unit,
    onOpenAccount: () -> Unit,
) {
        // The incoming title slides in from a quarter of its width to the right while the old one
        // slides a quarter width to the left, both fading; for a 400 px wide title that is
        // entering from x = 100 and leaving to x = -100.
        TopAppBar(
            title = {
                AnimatedContent(
                    targetState = titleContent != null,
                    transitionSpec = {
                        (
                            slideInHorizontally { it / 4 } + fadeIn()
                            ) togetherWith (
                                slideOutHorizontally { -it / 4 } + fadeOut()
                            )
                    },
                    label = "barTitle",
                ) { custom ->
                    LauncherTopBarContent(custom, titleContent, title, onBack, current)
                }
            },
            navigationIcon = {
                AnimatedContent(
                    targetState = onBack != null,
                    transitionSpec = {
                        (
                            slideInHorizontally { x -> x } + fadeIn()
                            ) togetherWith (
                                slideOutHorizontally { x -> -x } + fadeOut()
                            )
                    },
                    label = "barIcon",
                ) { showBack ->
                    if (showBack) {
                        // The icon slides in from a full width to the right and out a full width
                        // to the left; the safe call turns a click into a no-op if onBack is null
                        // while the button is still on screen.
                        IconButton(onClick = { onBack?.invoke() }) {
                            Icon(
                                Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = stringResource(R.string.shell_back),
                            )
                        }
                    } else {
                        // With no back arrow, a 4 dp spacer fills the navigation slot, so the
                        // title keeps a small inset instead of sitting flush against the edge.
                        Spacer(Modifier.width(4.dp))
                    }
                }
            },
            actions = {
                actions()
                IconButton(onClick = onOpenAccount) {
                    // The account button is appended after the caller's actions, so it stays the
                    // last action on every screen.
                    Icon(Icons.Filled.AccountCircle, contentDescription = stringResource(R.string.nav_account))
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.surface,
                scrolledContainerColor = MaterialTheme.colorScheme.surface,
                titleContentColor = MaterialTheme.colorScheme.onSurface,
                actionIconContentColor = MaterialTheme.colorScheme.onSurface,
            ),
            scrollBehavior = scrollBehavior,
        )
}
