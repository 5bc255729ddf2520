package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Stop
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.motion.pressScale
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.scaledScreenWidthDp

/**
 * 多人页。
 * 三个 tab：服务器 / 联机 / FRP 房间。
 */
@Composable
fun MultiplayerPage(
    state: MultiplayerUiState,
    onTabChange: (MultiplayerTab) -> Unit,
    onStartServer: (ServerUi) -> Unit,
    onStopServer: (ServerUi) -> Unit,
    onOpenServer: (ServerUi) -> Unit,
    onCreateServer: () -> Unit,
    onToggleTunnel: () -> Unit,
    onJoinTunnelRoom: (String) -> Unit = {},
    onCopyRoom: () -> Unit = {},
    tunnelWorking: Boolean = false,
    onJoinFrpRoom: () -> Unit = {},
    onCreateFrpRoom: () -> Unit = {},
    onPingAddress: (String, (Result<String>) -> Unit) -> Unit = { _, _ -> },
    onRefreshServers: () -> Unit = {}
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // The highlighted tab comes from the enum's ordinal, so the order of the Tab calls below
        // must match the order of MultiplayerTab's entries (Servers, Tunnel, FrpRooms). Reordering
        // either one puts the highlight on the wrong tab.
        TabRow(selectedTabIndex = state.tab.ordinal) {
            Tab(
                selected = state.tab == MultiplayerTab.Servers,
                onClick = { onTabChange(MultiplayerTab.Servers) },
                text = { Text(text = stringResource(R.string.mp_tab_servers)) }
            )
            Tab(
                selected = state.tab == MultiplayerTab.Tunnel,
                onClick = { onTabChange(MultiplayerTab.Tunnel) },
                text = { Text(text = stringResource(R.string.mp_tab_tunnel)) }
            )
            Tab(
                selected = state.tab == MultiplayerTab.FrpRooms,
                onClick = { onTabChange(MultiplayerTab.FrpRooms) },
                text = { Text(text = stringResource(R.string.mp_tab_frp)) }
            )
        }

        // This `when` covers every MultiplayerTab, so adding an entry needs a new branch here and
        // a matching Tab above. Only the selected tab is in composition, so state remembered
        // inside the other tabs is reset when the user switches away.
        when (state.tab) {
            MultiplayerTab.Servers -> ServersTab(
                state = state,
                onStartServer = onStartServer,
                onStopServer = onStopServer,
                onOpenServer = onOpenServer,
                onCreateServer = onCreateServer,
                onPingServer = onPingAddress,
                onRefreshServers = onRefreshServers
            )
            MultiplayerTab.Tunnel -> TunnelTab(
                state = state,
                onToggle = onToggleTunnel,
                onJoin = onJoinTunnelRoom,
                onCopyRoom = onCopyRoom,
                busy = tunnelWorking
            )
            MultiplayerTab.FrpRooms -> FrpRoomsEntryTab(
                onCreateFrpRoom = onCreateFrpRoom,
                onJoinFrpRoom = onJoinFrpRoom
            )
        }
    }
}

// ─── 服务器 tab ────────────────────────────

@Composable
private fun ServersTab(
    state: MultiplayerUiState,
    onStartServer: (ServerUi) -> Unit,
    onStopServer: (ServerUi) -> Unit,
    onOpenServer: (ServerUi) -> Unit,
    onCreateServer: () -> Unit,
    onPingServer: (String, (Result<String>) -> Unit) -> Unit = { _, _ -> },
    onRefreshServers: () -> Unit = {}
) {
    var query by remember { mutableStateOf("") }
    var showDirectConnect by remember { mutableStateOf(false) }

    // 按名称过滤（忽略大小写）
    val filtered = remember(state.servers, query) {
        // Only a blank or all-whitespace query counts as empty. Any other query is matched exactly
        // as typed, spaces included, against the server name, ignoring case.
        if (query.isBlank()) state.servers
        else state.servers.filter { it.name.contains(query, ignoreCase = true) }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = QkSpacing.lg, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.weight(1f),
                placeholder = { Text(stringResource(R.string.mp_search_hint)) },
                leadingIcon = { Icon(Icons.Rounded.Search, contentDescription = null) },
                singleLine = true,
                shape = MaterialTheme.shapes.extraLarge
            )
            Spacer(Modifier.width(8.dp))
            TextButton(onClick = { showDirectConnect = true }) {
                Text(stringResource(R.string.mp_direct_connect))
            }
            Spacer(Modifier.width(4.dp))
            FilledTonalButton(onClick = onCreateServer) {
                Text(stringResource(R.string.mp_create_server))
            }
        }

        // The address, result and in-flight flag are remembered inside this branch. They are
        // dropped when the dialog closes, so each opening starts with an empty field.
        if (showDirectConnect) {
            var address by remember { mutableStateOf("") }
            var pingResult by remember { mutableStateOf<String?>(null) }
            var pinging by remember { mutableStateOf(false) }
            // These strings are read here because stringResource can only be called during
            // composition, not from the click handler or the ping callback.
            val pingTesting = stringResource(R.string.mp_ping_testing)
            val pingFail = stringResource(R.string.mp_ping_fail)

            AlertDialog(
                onDismissRequest = { showDirectConnect = false },
                confirmButton = {
                    Row {
                        // The blank check repeats the enabled condition. The address is trimmed
                        // before it is pinged. The button stays disabled until onPingServer calls
                        // its callback, so the callback must run once for every ping or the button
                        // never comes back.
                        TextButton(
                            onClick = {
                                if (address.isBlank()) return@TextButton
                                pinging = true
                                pingResult = pingTesting
                                onPingServer(address.trim()) { result ->
                                    pinging = false
                                    // 失败时显示通用失败提示
                                    pingResult = result.getOrElse { pingFail }
                                }
                            },
                            enabled = !pinging && address.isNotBlank()
                        ) { Text(stringResource(R.string.mp_ping)) }
                        TextButton(onClick = { showDirectConnect = false }) {
                            Text(stringResource(android.R.string.cancel))
                        }
                    }
                },
                title = { Text(stringResource(R.string.mp_direct_connect)) },
                text = {
                    Column {
                        // Editing the address clears the last result, so a result is not left
                        // showing next to an address it was not measured for.
                        OutlinedTextField(
                            value = address,
                            onValueChange = {
                                address = it
                                pingResult = null
                            },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text(stringResource(R.string.mp_external_hint)) },
                            singleLine = true
                        )
                        pingResult?.let {
                            Spacer(Modifier.height(QkSpacing.xs))
                            Text(it, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            )
        }

        ServersListPane(
            state,
            filtered,
            query,
            onStartServer,
            onStopServer,
            onOpenServer,
            onRefreshServers
        )
    }
}

// ─── 联机 tab ─────────────────────────────────────

@Composable
private fun TunnelTab(
    state: MultiplayerUiState,
    onToggle: () -> Unit,
    onJoin: (String) -> Unit,
    onCopyRoom: () -> Unit,
    busy: Boolean
) {
    // Room input lives only while this tab is shown and is cleared when the user switches tabs.
    var roomInput by remember { mutableStateOf("") }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(QkSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(QkSpacing.md)
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.large,
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHigh)
        ) {
            Column(modifier = Modifier.padding(QkSpacing.lg)) {
                Text(stringResource(R.string.mp_tunnel_title),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium)
                Spacer(Modifier.height(QkSpacing.xs))
                Text(stringResource(R.string.mp_tunnel_desc),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium)

                // The room code box appears only when the tunnel is running and a code is present.
                // A running tunnel with a blank code shows no box and no copy button.
                if (state.tunnelRunning && state.roomCode.isNotBlank()) {
                    Spacer(Modifier.height(QkSpacing.md))
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = MaterialTheme.shapes.medium,
                        color = MaterialTheme.colorScheme.primaryContainer
                    ) {
                        Row(
                            modifier = Modifier.padding(QkSpacing.md),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                state.roomCode,
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.titleMedium.copy(fontFamily = FontFamily.Monospace)
                            )
                            IconButton(onClick = onCopyRoom) {
                                Icon(Icons.Rounded.ContentCopy, contentDescription = null)
                            }
                        }
                    }
                }
                Spacer(Modifier.height(QkSpacing.md))
                // The button is disabled while busy, so a second toggle cannot be sent before the
                // first one finishes.
                Button(
                    onClick = onToggle,
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    enabled = !busy,
                    shape = MaterialTheme.shapes.extraLarge
                ) {
                    Icon(
                        if (state.tunnelRunning) Icons.Rounded.Stop else Icons.Rounded.PlayArrow,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                    )
                    Spacer(Modifier.size(6.dp))
                    // Busy takes priority over the running state, so the label shows the working
                    // text even while the icon still reflects tunnelRunning.
                    Text(
                        if (busy) stringResource(R.string.mp_tunnel_working)
                        else if (state.tunnelRunning) stringResource(R.string.mp_tunnel_stop)
                        else stringResource(R.string.mp_tunnel_start)
                    )
                }
            }
        }

        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.large,
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow)
        ) {
            Column(modifier = Modifier.padding(QkSpacing.lg)) {
                Text(stringResource(R.string.mp_join_tunnel_room_title),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium)
                Spacer(Modifier.height(QkSpacing.xs))
                Text(stringResource(R.string.mp_join_tunnel_room_desc),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.height(QkSpacing.md))

                OutlinedTextField(
                    value = roomInput,
                    // 房间码最多 12 个字符
                    onValueChange = { roomInput = it.take(12) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = MaterialTheme.typography.bodyLarge.copy(fontFamily = FontFamily.Monospace),
                    label = { Text(stringResource(R.string.mp_join_tunnel_room_hint)) },
                    placeholder = { Text(stringResource(R.string.mp_join_tunnel_room_hint)) },
                    singleLine = true
                )
                Spacer(Modifier.height(QkSpacing.sm))

                // Input is trimmed only when the user joins, so leading and trailing spaces still
                // count toward the 12-character cap applied while typing. Pasted text longer than
                // 12 characters is cut, not rejected.
                Button(
                    onClick = {
                        if (roomInput.isNotBlank()) onJoin(roomInput.trim())
                    },
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    enabled = roomInput.isNotBlank() && !busy,
                    shape = MaterialTheme.shapes.extraLarge,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.secondary,
                        contentColor = MaterialTheme.colorScheme.onSecondary
                    )
                ) {
                    Text(stringResource(R.string.mp_join_tunnel_room))
                }
            }
        }
    }
}

// ─── FRP 房间 tab ────────────────────────

@Composable
private fun FrpRoomsEntryTab(
    onCreateFrpRoom: () -> Unit,
    onJoinFrpRoom: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(QkSpacing.xl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.mp_frp_title),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(Modifier.height(QkSpacing.xs))
        Text(
            text = stringResource(R.string.mp_frp_desc),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(QkSpacing.lg))
        Button(onClick = onCreateFrpRoom) {
            Text(stringResource(R.string.mp_frp_coming_soon))
        }
        Spacer(Modifier.height(QkSpacing.sm))
        FilledTonalButton(onClick = onJoinFrpRoom) {
            Text(stringResource(R.string.mp_frp_coming_soon))
        }
        Spacer(Modifier.height(QkSpacing.xs))
        Text(
            text = stringResource(R.string.mp_frp_coming_soon),
            color = MaterialTheme.colorScheme.outline,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

// ─── 服务器卡片 ──────────────────────────────────

@Composable
fun ServerCard(
    server: ServerUi,
    onStart: () -> Unit, onStop: () -> Unit, onOpen: () -> Unit
) {
    // Below 360 dp of scaled width, the start/stop control shrinks to an icon-only button. For
    // example, 320 gives icons and 411 gives labelled buttons.
    val veryNarrow = scaledScreenWidthDp().dp < 360.dp
    // The Card and pressScale share one interaction source, so the scale effect follows the card's
    // own presses. With separate sources, pressScale would never see them.
    val interactionSource = remember { MutableInteractionSource() }
    Card(
        onClick = onOpen,
        modifier = Modifier
            .fillMaxWidth()
            .pressScale(interactionSource),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLow
        ),
        interactionSource = interactionSource
    ) {
        Row(modifier = Modifier.padding(QkSpacing.md), verticalAlignment = Alignment.CenterVertically) {
            // The status dot uses primary while the server is running and outlineVariant while it
            // is stopped.
            val statusColor = if (server.running)
                MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant
            // 运行状态指示点
            Surface(
                modifier = Modifier.size(10.dp),
                shape = MaterialTheme.shapes.extraLarge,
                color = statusColor
            ) {}
            Spacer(Modifier.width(14.dp))
            // The weight lets the name column take the remaining width, so long names and
            // subtitles are ellipsized instead of pushing the button off the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(server.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleSmall)
                Spacer(modifier = Modifier.height(QkSpacing.xxs))
                // The subtitle always starts with the core. The version is appended only when it
                // is not blank, and the address only while the server is running and has one. A
                // stopped server with a blank version shows the core alone.
                Text(
                    buildString {
                        append(server.core)
                        if (server.mcVersion.isNotBlank()) append(" · ${server.mcVersion}")
                        if (server.running && server.address.isNotBlank())
                            append(" · ${server.address}")
                    },
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall)
            }
            Spacer(Modifier.width(12.dp))
            // Icon-only buttons have no text, so here the icon carries the content description.
            // The labelled buttons below leave their icons undescribed because the Text already
            // names the action.
            if (veryNarrow) {
                if (server.running)
                    FilledTonalIconButton(onClick = onStop) {
                        Icon(Icons.Rounded.Stop, contentDescription = stringResource(R.string.mp_stop))
                    }
                else
                    IconButton(
                        onClick = onStart,
                        colors = IconButtonDefaults.iconButtonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = MaterialTheme.colorScheme.onPrimary
                        )
                    ) {
                        Icon(Icons.Rounded.PlayArrow, contentDescription = stringResource(R.string.mp_start))
                    }
            } else if (server.running) {
                FilledTonalButton(onClick = onStop) {
                    Icon(Icons.Rounded.Stop, contentDescription = null, modifier = Modifier.size(18.dp))
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(stringResource(R.string.mp_stop))
                }
            } else {
                Button(onClick = onStart) {
                    Icon(Icons.Rounded.PlayArrow, contentDescription = null, modifier = Modifier.size(18.dp))
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(stringResource(R.string.mp_start))
                }
            }
        }
    }
}
