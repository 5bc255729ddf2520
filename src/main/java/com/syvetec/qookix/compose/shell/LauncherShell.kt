/*
 * Builds the app's outer frame around each page: a top bar, a navigation control picked by window
 * size, a snackbar host and the page content. When `rememberWindowSize().useRail` is true, the top
 * bar sits above a row holding a collapsible side rail and a Scaffold. Otherwise one Scaffold
 * holds the top bar, a bottom NavigationBar and the content. Text posted to `QkFeedback.message`
 * is shown as a snackbar and then cleared. The rail draws one shared indicator that slides to the
 * bounds each `QkRailItem` reports, and `titleFor` maps each destination to a title string.
 */
package com.syvetec.qookix.compose.shell

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.compose.UiPrefs
import com.syvetec.qookix.compose.motion.QookiX
import com.syvetec.qookix.compose.motion.pressScale
import com.syvetec.qookix.compose.theme.QkRadius
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.QkFeedback
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import com.syvetec.qookix.R

/**
 * The caller owns navigation state. `current` only drives highlighting and the top bar, and
 * `onNavigate` receives the tapped tab. `sidebarWidth` is in dp and is used only for the expanded
 * rail.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LauncherShell(
    current: NavDestination,
    onNavigate: (NavDestination) -> Unit,
    onOpenAccount: () -> Unit,
    secondaryTitle: String? = null,
    onSecondaryBack: (() -> Unit)? = null,
    sidebarWidth: Int = 168,
    secondaryTabs: (@Composable () -> Unit)? = null,
    secondaryTopBarActions: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    val size = rememberWindowSize()
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    val snackbarHost = remember { SnackbarHostState() }
    // The effect is keyed on the message, so each new non-null value restarts it. `showSnackbar`
    // suspends until the snackbar is dismissed or times out, so `clear` runs only after that. When
    // the value returns to null the effect runs again and does nothing, which lets identical text
    // posted later show again.
    val feedbackMessage = QkFeedback.message.collectAsState().value
    LaunchedEffect(feedbackMessage) {
        feedbackMessage?.let {
            snackbarHost.showSnackbar(it)
            QkFeedback.clear()
        }
    }

    // Secondary pages bring their title, back action, in-bar tabs and actions; the account button
    // is always the bar's last action.
    val topBarContent: @Composable () -> Unit = {
        LauncherShellTopBar(
            scrollBehavior = scrollBehavior,
            titleContent = secondaryTabs,
            title = secondaryTitle,
            onBack = onSecondaryBack,
            current = current,
            actions = secondaryTopBarActions,
            onOpenAccount = onOpenAccount,
        )
    }

    // `railExpanded` is remembered inside this branch, so it is dropped when the window switches
    // to the bottom-bar layout. It starts collapsed again when the rail returns.
    if (size.useRail) {
        var railExpanded by remember { mutableStateOf(false) }
        // The rail is 88dp collapsed and sidebarWidth dp (168 by default) expanded, animated over
        // 240ms.
        val animatedRailWidth by animateDpAsState(
            targetValue = if (railExpanded) sidebarWidth.dp else 88.dp,
            animationSpec = tween(240, easing = QookiX.easeOut),
            label = "sidebarW",
        )
        // The display-cutout inset is applied only in the rail layout and only while
        // `UiPrefs.cutoutInset` is set.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(if (UiPrefs.cutoutInset) Modifier.windowInsetsPadding(WindowInsets.displayCutout) else Modifier),
        ) {
            topBarContent()
            // `weight(1f)` gives the row all height left below the top bar, so the rail and page
            // fill the rest of the screen.
            Row(modifier = Modifier.weight(1f)) {
                Surface(
                    modifier = Modifier
                        .width(animatedRailWidth)
                        .fillMaxHeight(),
                    color = MaterialTheme.colorScheme.surfaceContainerLow,
                ) {
                    val density = LocalDensity.current
                    // Bounds of each rail item, used to slide the selection indicator behind the current one
                    val itemBounds = remember { mutableStateMapOf<NavDestination, Rect>() }
                    // The indicator geometry is held in pixels as four separate animatables
                    // starting at 0. A width of 0 keeps the indicator hidden until the first
                    // bounds arrive.
                    val indicatorX = remember { Animatable(0f) }
                    val indicatorY = remember { Animatable(0f) }
                    val indicatorW = remember { Animatable(0f) }
                    val indicatorH = remember { Animatable(0f) }
                    // The effect is keyed on the current item's measured bounds and on
                    // `railExpanded`. Switching tabs, or resizing items after expand or collapse,
                    // restarts it. Each edge animates in its own child coroutine, so all four move
                    // together. A restart cancels running animations and continues from the
                    // present values. If `current` has no bounds yet, the effect returns and waits
                    // for the map to fill. Bounds are looked up by `current` itself.
                    LaunchedEffect(itemBounds[current], railExpanded) {
                        val bounds = itemBounds[current] ?: return@LaunchedEffect
                        launch { indicatorX.animateTo(bounds.left) }
                        launch { indicatorY.animateTo(bounds.top) }
                        launch { indicatorW.animateTo(bounds.width) }
                        launch { indicatorH.animateTo(bounds.height) }
                    }
                    // The indicator and the item Column share this padded Box. `boundsInParent`
                    // gives item positions relative to the Column, and the Column sits at the
                    // Box's content origin, so those values can be used directly as the
                    // indicator's offset.
                    Box(modifier = Modifier.padding(horizontal = QkSpacing.sm, vertical = 6.dp)) {
                        // The 1px threshold keeps a zero-sized, unmeasured indicator out of the
                        // layout.
                        if (indicatorW.value > 1f) {
                            Box(
                                modifier = Modifier
                                    .offset { IntOffset(indicatorX.value.roundToInt(), indicatorY.value.roundToInt()) }
                                    .size(
                                        with(density) { indicatorW.value.toDp() },
                                        with(density) { indicatorH.value.toDp() },
                                    )
                                    .background(
                                        MaterialTheme.colorScheme.secondaryContainer,
                                        RoundedCornerShape(QkRadius.medium),
                                    ),
                            )
                        }
                        Column {
                            // Only the bottom-bar destinations appear in the rail. Selection
                            // compares with `current.rootTab()`, so a secondary page still lights
                            // its parent tab's icon and colour.
                            NavDestination.bottomBar.forEach { dest ->
                                QkRailItem(
                                    destination = dest,
                                    selected = dest == current.rootTab(),
                                    expanded = railExpanded,
                                    onClick = { onNavigate(dest) },
                                    onToggle = { railExpanded = !railExpanded },
                                    onPositioned = { itemBounds[dest] = it },
                                )
                            }
                        }
                    }
                }
                // This Scaffold has no top bar because the shared bar is already drawn above the
                // row. Its inner padding is still applied so content clears the snackbar host and
                // any insets the Scaffold reports.
                Scaffold(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    snackbarHost = { SnackbarHost(snackbarHost) },
                    containerColor = MaterialTheme.colorScheme.background,
                ) { inner ->
                    Box(modifier = Modifier.fillMaxSize().padding(inner)) {
                        content()
                    }
                }
            }
        }
    } else {
        // In the narrow layout the Scaffold places the shared top bar itself and adds the bottom
        // navigation bar. Inner padding keeps content between the two bars.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = topBarContent,
            bottomBar = {
                NavigationBar(containerColor = MaterialTheme.colorScheme.surfaceContainer) {
                    // The bottom bar builds its own items from `current`; the rail indicator logic
                    // above is not used here.
                    LauncherBottomBar(current = current, onNavigate = onNavigate)
                }
            },
            snackbarHost = { SnackbarHost(snackbarHost) },
            containerColor = MaterialTheme.colorScheme.background,
        ) { inner ->
            Box(modifier = Modifier.fillMaxSize().padding(inner)) {
                content()
            }
        }
    }
}

// A long press on a rail item toggles the expanded sidebar
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun QkRailItem(
    destination: NavDestination,
    selected: Boolean,
    expanded: Boolean,
    onClick: () -> Unit,
    onToggle: () -> Unit,
    onPositioned: (Rect) -> Unit,
) {
    // The tint moves between primary and onSurface over 180ms, so selection changes fade rather
    // than snap. The icon, by contrast, swaps immediately.
    val tint by animateColorAsState(
        targetValue = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
        animationSpec = tween(180, easing = QookiX.easeOut),
        label = "railFg",
    )
    val icon = if (selected) destination.selectedIcon else destination.unselectedIcon
    // One interaction source is shared by `pressScale` and `combinedClickable`, so the scale
    // effect reacts to the same presses that trigger click and long-click.
    val interactionSource = remember { MutableInteractionSource() }
    // The clip comes before the clickable, so the ripple is drawn inside the rounded shape. The
    // positioning callback reports bounds in the parent Column's coordinates for the rail
    // indicator. Height and padding are appended per branch below.
    val itemModifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(QkRadius.medium))
        .onGloballyPositioned { onPositioned(it.boundsInParent()) }
        .pressScale(interactionSource)
        .combinedClickable(
            interactionSource = interactionSource,
            indication = LocalIndication.current,
            onLongClick = onToggle,
            onClick = onClick,
        )

    // Both branches are 48dp tall, so expanding changes item widths but not their vertical
    // positions. The expanded row shows the label as text, so its icon has no content description.
    // The collapsed box has no visible text, so the label becomes the icon's description instead.
    if (expanded) {
        Row(
            modifier = itemModifier
                .height(48.dp)
                .padding(horizontal = QkSpacing.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(22.dp), tint = tint)
            Spacer(Modifier.width(QkSpacing.sm))
            Text(
                text = stringResource(destination.labelRes),
                color = tint,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    } else {
        Box(
            modifier = itemModifier.height(48.dp),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, contentDescription = stringResource(destination.labelRes), modifier = Modifier.size(24.dp), tint = tint)
        }
    }
}

/**
 * `titleFor` is composable because `stringResource` reads the current configuration. The `when`
 * has no else branch and is used as an expression, so every `NavDestination` must have a case here
 * or the file will not compile.
 */
@Composable
internal fun titleFor(destination: NavDestination): String {
    val resId = when (destination) {
        NavDestination.Home -> R.string.shell_title_home
        NavDestination.Instances -> R.string.shell_title_instances
        NavDestination.Browse -> R.string.shell_title_browse
        NavDestination.ContentDetail -> R.string.nav_content_detail
        NavDestination.Multiplayer -> R.string.shell_title_multiplayer
        NavDestination.Downloads -> R.string.shell_title_downloads
        NavDestination.More -> R.string.shell_title_more
        NavDestination.News -> R.string.shell_title_news
        NavDestination.Skins -> R.string.shell_title_skins
        NavDestination.Settings -> R.string.shell_title_settings
        NavDestination.CreateInstance -> R.string.shell_title_create_instance
        NavDestination.ServerCreate -> R.string.nav_server_create
        NavDestination.ServerDetail -> R.string.shell_title_server_detail
        NavDestination.InstanceDetail -> R.string.shell_title_instance_detail
        NavDestination.Account -> R.string.shell_title_account
        NavDestination.Playtime -> R.string.shell_title_playtime
        NavDestination.FrpRooms -> R.string.shell_title_frp_rooms
        NavDestination.Frp -> R.string.shell_title_frp
        NavDestination.LanSync -> R.string.nav_lan_sync
    }
    return stringResource(resId)
}
