/*
 * Renders a room list screen and its create and password dialogs; all data comes in through
 * FrpRoomsUiState and every action leaves through callbacks. FrpRoomsPage draws a header with
 * refresh and create buttons, an optional connect-address banner and an error line. Below those it
 * shows one body: a skeleton, a load-failure retry, an empty hint or the room list. Creation runs
 * through FrpCreateRoomDialog, and the page keeps a submitted flag so it can close the dialog once
 * busy turns false with no error. Each room is a FrpRoomCard that either calls onEnter directly or
 * first asks for a password, with RoomStatusBadge mapping the status string to a label and colour.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.SkeletonList

/**
 * Holds only two pieces of local state, both for the create dialog; rooms, nodes, notes, errors
 * and busy all come from the caller. onCreate receives name, node id, local port and password
 * (null when blank), in that order. When onReadClipboard is null, the card's password dialog shows
 * no paste button.
 */
@Composable
fun FrpRoomsPage(
    state: FrpRoomsUiState,
    onRefresh: () -> Unit,
    onCreate: (String, Int, Int, String?) -> Unit,
    onEnter: (FrpRoomUi) -> Unit,
    onEnterWithPassword: (FrpRoomUi, String) -> Unit = { _, _ -> },
    onExit: (FrpRoomUi) -> Unit,
    onOpenConnect: (String) -> Unit,
    onReadClipboard: ((onResult: (String?) -> Unit) -> Unit)? = null,
) {
    // Whether the create dialog is shown; remember keeps it across recompositions only while the
    // page stays composed.
    var showCreate by remember { mutableStateOf(false) }
    // Set only when the dialog's confirm is pressed, so the effect below can tell a busy-to-idle
    // change caused by a create request from one caused by a plain refresh.
    var submitted by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = QkSpacing.lg, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.frp_header_title),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = stringResource(R.string.frp_subtitle),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // Refresh and create are both disabled while busy, so neither can start a second
            // request while one is in flight.
            Button(
                onClick = onRefresh,
                enabled = !state.busy,
            ) {
                Text(stringResource(R.string.frp_refresh))
            }
            Spacer(modifier = Modifier.width(8.dp))
            OutlinedButton(
                onClick = { showCreate = true },
                enabled = !state.busy,
            ) {
                Text(stringResource(R.string.frp_create))
            }
        }

        // "连接中转房间" 使用说明
        val connAddr = state.connectAddress
        // The address is read into a local val so one non-null value is both displayed and
        // captured by the click lambda; the banner is absent when it is null.
        if (connAddr != null) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = QkSpacing.lg, vertical = 4.dp),
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colorScheme.secondaryContainer,
            ) {
                Row(
                    modifier = Modifier.padding(QkSpacing.md),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = stringResource(R.string.frp_connect_room),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                        )
                        Text(
                            text = connAddr,
                            style = MaterialTheme.typography.titleMedium.copy(fontFamily = FontFamily.Monospace),
                            fontWeight = FontWeight.SemiBold,
                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                        )
                    }
                    // Hands the exact address shown above to the caller, which decides how to open
                    // the connection.
                    TextButton(
                        onClick = { onOpenConnect(connAddr) },
                    ) { Text(stringResource(R.string.connect_guide_open_client)) }
                }
            }
        }
        // This error line sits above every body branch, so when cached rooms exist the list stays
        // visible with the error shown over it.
        if (state.error != null) {
            Text(
                text = state.error,
                modifier = Modifier.padding(horizontal = QkSpacing.lg, vertical = 8.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        when {
            // Branch order matters. Busy with no rooms always shows the skeleton, even if an error
            // is set. Once not busy, no rooms plus an error shows the retry, and no rooms without
            // one shows the empty hint. Any rooms at all show the list, busy or not; for example
            // busy=false, rooms=[], error="timeout" takes the second branch.
            state.busy && state.rooms.isEmpty() -> {
                Column(modifier = Modifier.padding(QkSpacing.lg)) {
                    // Two 96dp placeholder rows stand in for cards while the first load runs.
                    SkeletonList(count = 2, itemHeight = 96.dp)
                }
            }
            state.rooms.isEmpty() && state.error != null -> {
                // 加载失败且无缓存
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.frp_load_failed),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        Spacer(modifier = Modifier.height(QkSpacing.sm))
                        // Retry reuses onRefresh and needs no busy check, because this branch is
                        // only reached when busy is false.
                        OutlinedButton(
                            onClick = onRefresh,
                        ) { Text(stringResource(R.string.frp_retry_load)) }
                    }
                }
            }
            state.rooms.isEmpty() -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.frp_empty_list),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        Spacer(modifier = Modifier.height(QkSpacing.xs))
                        Text(
                            text = stringResource(R.string.frp_empty_hint),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
            else -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(20.dp),
                    verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
                ) {
                    // Keying by id keeps each card's remembered password-dialog state attached to
                    // its room when the list reorders; ids must be unique, as LazyColumn rejects
                    // duplicate keys. A room with no entry in notes gets null and shows no note
                    // line.
                    items(state.rooms, key = { it.id }) { room ->
                        FrpRoomCard(
                            room = room,
                            busy = state.busy,
                            note = state.notes[room.id],
                            onEnter = { onEnter(room) },
                            onExit = { onExit(room) },
                            onEnterWithPassword = { pwd -> onEnterWithPassword(room, pwd) },
                            onReadClipboard = onReadClipboard,
                        )
                    }
                }
            }
        }
    }

    // The dialog shares the page's busy and error, so an error from any request, not just a
    // create, appears inside it while it is open.
    if (showCreate) {
        FrpCreateRoomDialog(
            nodes = state.nodes,
            creating = state.busy,
            error = state.error,
            onDismiss = { showCreate = false },
            onCreate = { name, nodeId, port, password ->
                submitted = true
                onCreate(name, nodeId, port, password)
            },
        )
    }

    // Close dialog when successfully submitted
    LaunchedEffect(state.busy, state.error, submitted) {
        // Runs whenever busy, error or submitted changes. After a submit, the first time busy is
        // false the flag is cleared and the dialog closes only if there is no error. On failure
        // the dialog stays open showing the error, and because submitted is now false a later
        // refresh will not close it.
        if (submitted && !state.busy) {
            submitted = false
            if (state.error == null) showCreate = false
        }
    }
}

/**
 * Field state lives in remember inside a block that is composed only while showCreate is true, so
 * closing and reopening the dialog resets every field.
 */
@Composable
private fun FrpCreateRoomDialog(
    nodes: List<FrpNodeUi>,
    creating: Boolean,
    error: String?,
    onDismiss: () -> Unit,
    onCreate: (name: String, nodeId: Int, localPort: Int, password: String?) -> Unit,
) {
    var name by remember { mutableStateOf("") }
    // Starts on the first node's id, or -1 if nodes is empty at first composition; remember has no
    // key, so a nodes list that arrives later does not change this value.
    var selectedNodeId by remember { mutableStateOf(nodes.firstOrNull()?.id ?: -1) }
    // Default local port text offered to the user.
    var portText by remember { mutableStateOf("25565") }
    var password by remember { mutableStateOf("") }

    // Tapping outside or pressing back does nothing while creating. Confirm converts the port with
    // toIntOrNull, so "" or a value too large for Int, such as "99999999999", is sent as 0. A
    // password of only spaces becomes null. Name and node are not checked here, so an empty name
    // or node id -1 is passed on as is.
    AlertDialog(
        onDismissRequest = { if (!creating) onDismiss() },
        confirmButton = {
            TextButton(
                onClick = {
                    onCreate(name, selectedNodeId, portText.toIntOrNull() ?: 0, password.ifBlank { null })
                },
                enabled = !creating,
                content = FrpCreateRoomDialogButtonContent(creating),
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !creating) { Text(stringResource(R.string.cancel)) }
        },
        title = { Text(stringResource(R.string.frp_create)) },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    label = { Text(stringResource(R.string.frp_create_name)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(QkSpacing.sm))
                // Non-digit characters are dropped as typed, so "25a5" becomes "255"; there is no
                // range check, so "70000" is kept and sent as 70000.
                OutlinedTextField(
                    value = portText,
                    onValueChange = { portText = it.filter { c -> c.isDigit() } },
                    label = { Text(stringResource(R.string.frp_create_local_port)) },
                    supportingText = { Text(stringResource(R.string.frp_create_local_port_hint)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(QkSpacing.sm))
                OutlinedTextField(
                    value = password,
                    onValueChange = { password = it },
                    label = { Text(stringResource(R.string.frp_create_password)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(QkSpacing.md))
                Text(
                    text = stringResource(R.string.frp_create_select_node),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(modifier = Modifier.height(QkSpacing.xs))
                // With no nodes there are no chips to pick, and the selection stays at its initial
                // value.
                if (nodes.isEmpty()) {
                    Text(
                        text = stringResource(R.string.frp_create_nodes_empty),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                } else {
                    // The chip row scrolls sideways when the labels are wider than the dialog.
                    Row(
                        modifier = Modifier.fillMaxWidth().horizontalScrollable(),
                        horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                    ) {
                        // A chip is selected when its id equals selectedNodeId; with -1 no chip is
                        // highlighted until one is tapped.
                        nodes.forEach { n ->
                            val selected = selectedNodeId == n.id
                            FilterChip(
                                selected = selected,
                                onClick = { selectedNodeId = n.id },
                                label = { Text(text = n.label) },
                            )
                        }
                    }
                }
                // Shows the shared error inside the dialog, directly under the node choice.
                if (error != null) {
                    Spacer(modifier = Modifier.height(QkSpacing.sm))
                    Text(
                        error,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        },
    )
}

/**
 * Each card owns its password dialog; since it uses remember rather than saved state, a card
 * scrolled out of the lazy list loses an open dialog and any typed text.
 */
@Composable
private fun FrpRoomCard(
    room: FrpRoomUi,
    busy: Boolean,
    note: String?,
    onEnter: () -> Unit,
    onExit: () -> Unit,
    onEnterWithPassword: (String) -> Unit = {},
    onReadClipboard: ((onResult: (String?) -> Unit) -> Unit)? = null,
) {
    var showPasswordDialog by remember { mutableStateOf(false) }
    var passwordInput by remember { mutableStateOf("") }
    // Host status picks both button labels; the click handler reads room.isHost directly, which is
    // the same value.
    val isHost = room.isHost

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
    ) {
        Column(modifier = Modifier.padding(QkSpacing.md)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = room.name,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleSmall,
                )
                // 密码锁图标
                if (room.hasPassword) {
                    // The lock only signals that a password is set; whether entering asks for it
                    // is decided in the enter button's click handler.
                    Icon(
                        Icons.Filled.Lock,
                        contentDescription = stringResource(R.string.frp_has_password),
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.outline,
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                }
                RoomStatusBadge(room.status)
            }
            Spacer(modifier = Modifier.height(QkSpacing.xxs))
            // Joins the non-blank parts with " · " before the player count; gameName "X", blank
            // hostName, 3 of 8 players gives "X · 3/8", and both blank gives "3/8".
            val sub = buildString {
                if (room.gameName.isNotBlank()) append(room.gameName).append(" · ")
                if (room.hostName.isNotBlank()) append(room.hostName).append(" · ")
                append("${room.playerCount}/${room.maxPlayers}")
            }
            Text(
                text = sub,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )

            // 审核状态行
            val rStatus = room.reviewStatus
            // Matched exactly and case-sensitively against "pending", unlike RoomStatusBadge,
            // which lowercases before matching; the reason variant is used only when reviewReason
            // is not blank.
            if (rStatus == "pending") {
                Spacer(modifier = Modifier.height(QkSpacing.xs))
                val pending = if (room.reviewReason.isNotBlank()) {
                    stringResource(R.string.frp_review_status_pending_reason, room.reviewReason)
                } else {
                    stringResource(R.string.frp_review_status_pending)
                }
                Text(
                    text = pending,
                    color = MaterialTheme.colorScheme.tertiary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // Per-room note supplied by the page from state.notes, shown in the primary colour
            // under the room details.
            if (note != null) {
                Spacer(modifier = Modifier.height(QkSpacing.xs))
                Text(
                    text = note,
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Spacer(modifier = Modifier.height(QkSpacing.sm))
            Row(horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs)) {
                // A non-host entering a room with a password gets the password dialog first; hosts
                // and rooms without a password call onEnter at once. The same button is labelled
                // as managing the forward for hosts.
                Button(
                    onClick = {
                        if (!room.isHost && room.hasPassword) {
                            showPasswordDialog = true
                        } else {
                            onEnter()
                        }
                    },
                    enabled = !busy,
                ) {
                    Text(
                        if (isHost) stringResource(R.string.frp_manage_forward)
                        else stringResource(R.string.frp_enter_forward)
                    )
                }
                // One onExit callback serves both cases; only the label differs, closing the room
                // for hosts and leaving it otherwise.
                TextButton(onClick = onExit, enabled = !busy) {
                    Text(
                        if (isHost) stringResource(R.string.frp_close_room)
                        else stringResource(R.string.frp_leave_forward)
                    )
                }
            }
        }
    }

    // 密码入场对话框
    if (showPasswordDialog) {
        // Dismiss, cancel and confirm all hide the dialog and clear the input, so it always
        // reopens empty. Confirm passes the text exactly as typed, untrimmed and possibly empty,
        // and unlike the card buttons it is not disabled while busy.
        AlertDialog(
            onDismissRequest = { showPasswordDialog = false; passwordInput = "" },
            title = { Text(stringResource(R.string.frp_password_title)) },
            text = {
                Column {
                    OutlinedTextField(
                        value = passwordInput,
                        onValueChange = { passwordInput = it },
                        label = { Text(stringResource(R.string.frp_password_hint)) },
                    )
                    if (onReadClipboard != null) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                        ) {
                            // The caller may invoke the result callback later; null or blank
                            // clipboard text leaves the field unchanged, and anything else is
                            // trimmed and replaces it, so "  abc\n" becomes "abc".
                            TextButton(onClick = {
                                onReadClipboard { text ->
                                    val pasted = text?.takeIf { it.isNotBlank() }
                                    if (pasted != null) passwordInput = pasted.trim()
                                }
                            }) {
                                Text(stringResource(R.string.frp_paste), style = MaterialTheme.typography.labelSmall)
                            }
                        }
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    onEnterWithPassword(passwordInput)
                    showPasswordDialog = false
                    passwordInput = ""
                }) {
                    Text(stringResource(R.string.frp_enter_forward_confirm))
                }
            },
            dismissButton = {
                TextButton(onClick = { showPasswordDialog = false; passwordInput = "" }) {
                    Text(stringResource(R.string.cancel))
                }
            },
        )
    }
}

/**
 * Must be composable because rememberScrollState needs a composition; each call site gets its own
 * scroll position.
 */
@Composable
private fun Modifier.horizontalScrollable(): Modifier =
    this.then(Modifier.horizontalScroll(rememberScrollState()))

@Composable
private fun RoomStatusBadge(status: String) {
    // Lowercasing lets "RUNNING" or "Online" match the active case. Unknown values show the
    // original string unchanged, so "Maintenance" appears as "Maintenance" in the neutral colour.
    val s = status.lowercase()
    val (label, color) = when (s) {
        "stopped", "offline", "closed" -> stringResource(R.string.frp_room_stopped) to MaterialTheme.colorScheme.outline
        "pending", "reviewing" -> stringResource(R.string.frp_review_status_pending) to MaterialTheme.colorScheme.tertiary
        "active", "running", "online" -> stringResource(R.string.frp_room_active) to MaterialTheme.colorScheme.primary
        else -> status to MaterialTheme.colorScheme.onSurfaceVariant
    }
    // The badge background is the label colour at 16% alpha behind text in the full colour, so
    // each status keeps one matching hue.
    Surface(color = color.copy(alpha = 0.16f), shape = MaterialTheme.shapes.extraLarge) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = QkSpacing.sm, vertical = 3.dp),
            color = color,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
