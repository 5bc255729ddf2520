/*
 * Two Compose routes for the Frp feature: a rooms screen and an account screen with device login
 * and tunnel management, plus the refresh routine the account screen uses. Each UI callback calls
 * a QookixApi method, and its result callback replaces an immutable UI state copy that the page
 * composable renders. The account screen keeps its FrpUiState in a MutableState holder so
 * refreshFrpRoute can write into it. A coroutine loop merges running-tunnel info every four
 * seconds. Device login polls through a main-looper Handler that checks a screenActive flag and
 * the dialog's visibility before each attempt.
 */
package com.syvetec.qookix.compose

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.friendlyError
import com.syvetec.qookix.compose.bridge.frpLoginPoll
import com.syvetec.qookix.compose.bridge.frpLoginStart
import com.syvetec.qookix.compose.bridge.frpLogout
import com.syvetec.qookix.compose.bridge.frpProbe
import com.syvetec.qookix.compose.bridge.frpRoomClose
import com.syvetec.qookix.compose.bridge.frpRoomCreate
import com.syvetec.qookix.compose.bridge.frpRoomHostStart
import com.syvetec.qookix.compose.bridge.frpRoomJoin
import com.syvetec.qookix.compose.bridge.frpRoomLeave
import com.syvetec.qookix.compose.bridge.frpRoomList
import com.syvetec.qookix.compose.bridge.frpRoomNodes
import com.syvetec.qookix.compose.bridge.frpRoomStop
import com.syvetec.qookix.compose.bridge.frpRoomVisitorStart
import com.syvetec.qookix.compose.bridge.frpRunning
import com.syvetec.qookix.compose.bridge.frpStartTunnel
import com.syvetec.qookix.compose.bridge.frpStatus
import com.syvetec.qookix.compose.bridge.frpStopTunnel
import com.syvetec.qookix.compose.bridge.frpTunnelLog
import com.syvetec.qookix.compose.bridge.frpTunnels
import com.syvetec.qookix.compose.bridge.frpUserInfo
import com.syvetec.qookix.compose.bridge.readClipboard
import com.syvetec.qookix.compose.pages.FrpLoginDialog
import com.syvetec.qookix.compose.pages.FrpLoginPhase
import com.syvetec.qookix.compose.pages.FrpLoginUiState
import com.syvetec.qookix.compose.pages.FrpNodeUi
import com.syvetec.qookix.compose.pages.FrpPage
import com.syvetec.qookix.compose.pages.FrpRoomUi
import com.syvetec.qookix.compose.pages.FrpRoomsPage
import com.syvetec.qookix.compose.pages.FrpRoomsUiState
import com.syvetec.qookix.compose.pages.FrpTunnelLogDialog
import com.syvetec.qookix.compose.pages.FrpTunnelUi
import com.syvetec.qookix.compose.pages.FrpUiState
import kotlinx.coroutines.delay
import org.json.JSONObject

/** Frp rooms screen: lists forwarding rooms and wires create, start, join and close/leave actions to the bridge. */
@Composable
fun FrpRoomsRoute(
    bridge: RustBridge,
    bridgeReady: Boolean,
    activity: ComposeMainActivity? = null,
) {
    // Resolved once per composition and captured by the API callbacks below, which use it only for
    // string resources.
    val context = LocalContext.current
    // Keyed on the bridge, so a different RustBridge instance gets a fresh QookixApi while
    // recompositions reuse the same one.
    val api = remember(bridge) { QookixApi(bridge) }
    // Starts busy so the page shows loading until the first reload answers; that reload only runs
    // once bridgeReady is true.
    var state by remember { mutableStateOf(FrpRoomsUiState(busy = true)) }

    // Sends two independent requests. Only the room-list outcome clears busy, and a failed node
    // request is ignored, so the previous node list stays.
    fun reload() {
        state = state.copy(busy = true, error = null)
        // A missing "rooms" array gives an empty list, and entries that are not objects or that
        // parseRoom rejects are dropped.
        api.frpRoomList { r ->
            r.fold(
                onSuccess = { result ->
                    val rooms = result.optJSONArray("rooms")?.let { arr ->
                        (0 until arr.length()).mapNotNull { i -> arr.optJSONObject(i)?.let { parseRoom(it) } }
                    } ?: emptyList()
                    state = state.copy(rooms = rooms, busy = false)
                },
                onFailure = { e ->
                    state = state.copy(busy = false, error = context.getString(R.string.error_frp_loading, e.message))
                },
            )
        }
        // The node list is replaced only on success, so a failed call keeps whatever nodes were
        // loaded before.
        api.frpRoomNodes { r ->
            r.onSuccess { arr ->
                val nodes = (0 until arr.length()).mapNotNull { i ->
                    arr.optJSONObject(i)?.let { o ->
                        val id = o.optInt("id", -1).takeIf { it > 0 }
                        // Ids that are missing (read as -1) or not positive are dropped, and a
                        // blank name falls back to the id, e.g. {"id":7,"name":""} becomes
                        // FrpNodeUi(7, "7").
                        if (id != null) FrpNodeUi(id, o.optString("name").ifBlank { id.toString() }) else null
                    }
                }
                state = state.copy(nodes = nodes)
            }
        }
    }

    // Restarts whenever bridgeReady changes, but only a true value triggers a load.
    LaunchedEffect(bridgeReady) { if (bridgeReady) reload() }

    // The lambdas are passed by position: refresh, create, start, join with password, close or
    // leave, copy address, and read clipboard.
    FrpRoomsPage(
        state,
        { reload() },
        { name, nodeId, maxP, password ->
            state = state.copy(busy = true, error = null)
            // On success, busy is cleared by the reload's own room-list callback; on failure it is
            // cleared here along with the error.
            api.frpRoomCreate(name, nodeId, maxP, password) { r ->
                r.fold(
                    onSuccess = { reload() },
                    onFailure = { e -> state = state.copy(busy = false, error = context.getString(R.string.error_frp_room_create, e.message)) },
                )
            }
        },
        { room ->
            state = state.copy(busy = true, error = null)
            // Hosts start the serving side of the room, and everyone else starts a visitor
            // connection.
            if (room.isHost) {
                // A blank "local" shows a placeholder string. Notes are a map keyed by room id, so
                // a new note replaces that room's earlier one.
                api.frpRoomHostStart(room.id) { r ->
                    r.fold(
                        onSuccess = { result ->
                            val local = result.optString("local").ifBlank { context.getString(R.string.tunnel_no_local) }
                            state = state.copy(
                                busy = false,
                                notes = state.notes + (room.id to context.getString(R.string.frp_room_hosting_at, local)),
                            )
                        },
                        onFailure = { e -> state = state.copy(busy = false, error = context.getString(R.string.error_frp_host, e.message)) },
                    )
                }
            } else {
                // A blank or missing "connect" sets connectAddress to null rather than keeping an
                // empty string.
                api.frpRoomVisitorStart(room.id) { r ->
                    r.fold(
                        onSuccess = { result ->
                            val conn = result.optString("connect")
                            state = state.copy(
                                busy = false,
                                notes = state.notes + (room.id to context.getString(R.string.frp_room_joined_visitor)),
                                connectAddress = if (conn.isNullOrBlank()) null else conn,
                            )
                        },
                        onFailure = { e -> state = state.copy(busy = false, error = context.getString(R.string.error_frp_room_join, e.message)) },
                    )
                }
            }
        },
        { room, password ->
            state = state.copy(busy = true, error = null)
            // Joining with a password handles its result the same way as starting as a visitor,
            // but reports errors with the same join message.
            api.frpRoomJoin(room.id, password) { r ->
                r.fold(
                    onSuccess = { result ->
                        val conn = result.optString("connect")
                        state = state.copy(
                            busy = false,
                            notes = state.notes + (room.id to context.getString(R.string.frp_room_joined_visitor)),
                            connectAddress = if (conn.isNullOrBlank()) null else conn,
                        )
                    },
                    onFailure = { e ->
                        state = state.copy(busy = false, error = context.getString(R.string.error_frp_room_join, e.message))
                    },
                )
            }
        },
        { room ->
            state = state.copy(busy = true, error = null)
            // Whether closing or leaving worked, stop the local tunnel for the room and reload.
            val afterCloseOrLeave: (Result<*>) -> Unit = { _ ->
                api.frpRoomStop(room.id) { _ ->
                    state = state.copy(busy = false, connectAddress = null)
                    // Runs whatever the stop result was; reload sets busy again until the room
                    // list returns.
                    reload()
                }
            }
            // Hosts close the room and others leave it; both paths then go through the same
            // stop-and-reload callback.
            if (room.isHost) {
                api.frpRoomClose(room.id, afterCloseOrLeave)
            } else {
                api.frpRoomLeave(room.id, afterCloseOrLeave)
            }
        },
        { addr -> activity?.copyToClipboard(context.getString(R.string.room_connect_clip_label), addr) },
        { cb -> api.readClipboard { r -> cb(r.getOrNull()?.toString()) } },
    )
}

/**
 * Returns null only when "id" is missing or negative, so id 0 is kept here, unlike node ids, which
 * must be positive. Other fields default to empty strings, 0 or false.
 */
private fun parseRoom(obj: JSONObject): FrpRoomUi? {
    val id = obj.optInt("id", -1).takeIf { it >= 0 } ?: return null
    return FrpRoomUi(
        id = id,
        name = obj.optString("name"),
        status = obj.optString("status"),
        gameName = obj.optString("gameName"),
        hostName = obj.optString("hostName"),
        playerCount = obj.optInt("playerCount", 0),
        maxPlayers = obj.optInt("maxPlayers", 0),
        hasPassword = obj.optBoolean("hasPassword", false),
        isHost = obj.optBoolean("isHost", false),
        reviewStatus = obj.optString("reviewStatus"),
        reviewReason = obj.optString("reviewReason"),
    )
}

/** Frp account screen: identity, device login and tunnel management. */
@Composable
fun FrpRoute(
    bridge: RustBridge,
    bridgeReady: Boolean,
    activity: ComposeMainActivity?,
    onBack: () -> Unit,
    onOpenRooms: () -> Unit,
) {
    val context = LocalContext.current
    val api = remember(bridge) { QookixApi(bridge) }
    // Kept as an explicit holder rather than only a delegate so refreshFrpRoute can write into the
    // same state this screen reads.
    val stateHolder = remember { mutableStateOf(FrpUiState()) }
    var state by stateHolder
    var loginState by remember { mutableStateOf(FrpLoginUiState()) }
    var tunnelLog by remember { mutableStateOf<Pair<String, String>?>(null) } // title, body
    var tunnelLogLoading by remember { mutableStateOf(false) }
    // Set to false on dispose, so the login polling Runnable, which lives on the Handler outside
    // the composition, stops itself.
    var screenActive by remember { mutableStateOf(true) }

    DisposableEffect(Unit) {
        onDispose { screenActive = false }
    }

    // Every refresh goes through the shared routine, which updates stateHolder asynchronously.
    fun refresh() = refreshFrpRoute(api, stateHolder, context)

    // Runs one initial load each time the bridge becomes ready.
    LaunchedEffect(bridgeReady) { if (bridgeReady) refresh() }

    // Poll running tunnels every 4 s while the bridge is ready.
    LaunchedEffect(bridgeReady) {
        // The endless loop ends only when this effect is cancelled, which happens when the route
        // leaves composition or bridgeReady changes.
        if (bridgeReady) {
            while (true) {
                delay(4000)
                // A failed call is skipped silently, and the loop tries again after the next
                // delay.
                api.frpRunning { r ->
                    val runArr = r.getOrNull() ?: return@frpRunning
                    // Keyed by tunnelId, so duplicate ids keep the last entry and a missing
                    // tunnelId reads as 0.
                    val runningById = HashMap<Int, JSONObject>()
                    for (i in 0 until runArr.length()) {
                        runArr.optJSONObject(i)?.let { runningById[it.optInt("tunnelId")] = it }
                    }
                    // Only the running fields of tunnels already in state are updated; new tunnels
                    // appear only after a full refresh.
                    state = state.copy(
                        tunnels = state.tunnels.map { t ->
                            val running = runningById[t.id]
                            t.copy(
                                alive = running?.optBoolean("alive", false) ?: false,
                                hasRunning = running != null,
                                runningAddress = running?.optString("address") ?: "",
                                exitNote = running?.optString("exit") ?: "",
                            )
                        },
                    )
                }
            }
        }
    }

    FrpPage(
        state,
        { refresh() },
        {
            val url = state.apiBase.ifBlank { "" }
            // With no activity nothing opens.
            activity?.openExternalUrl(url)
        },
        {
            // Clears the previous result so stale text isn't shown while the probe runs.
            state = state.copy(probeBusy = true, probeResult = "")
            api.frpProbe { r ->
                state = state.copy(
                    probeBusy = false,
                    probeResult = r.fold(
                        onSuccess = { context.getString(R.string.tunnel_probe_ok, it) },
                        onFailure = { e -> context.getString(R.string.tunnel_probe_failed, friendlyError(context, e)) },
                    ),
                )
            }
        },
        {
            // Shows the dialog in Waiting at once, replacing any earlier code, URI or message
            // before the start request answers.
            loginState = FrpLoginUiState(visible = true, phase = FrpLoginPhase.Waiting)
            api.frpLoginStart { r ->
                r.fold(
                    onSuccess = { obj ->
                        val userCode = obj.optString("userCode")
                        val verificationUri = obj.optString("verificationUri")
                        val session = obj.optString("session")
                        val expiresIn = obj.optInt("expiresIn", 300)
                        val interval = obj.optInt("interval", 5).coerceAtLeast(1)
                        loginState = loginState.copy(userCode = userCode, uri = verificationUri)
                        if (!userCode.isBlank()) {
                            // A clipboard failure is swallowed so the login flow continues.
                            runCatching {
                                activity?.copyToClipboard(context.getString(R.string.login_code_clip_label), userCode)
                            }
                        }
                        if (!verificationUri.isBlank()) {
                            // Opens the verification page in an external browser when the server
                            // supplies one.
                            activity?.openExternalUrl(verificationUri)
                        }
                        val maxAttempts = maxOf(3, expiresIn / interval + 2)
                        Handler(Looper.getMainLooper()).post(object : Runnable {
                            // Attempts come from maxOf(3, expiresIn / interval + 2); defaults of
                            // 300 s and 5 s give 62, while 10 s and 5 s give 4. The interval is
                            // coerced to at least 1, so the division never divides by zero.
                            private var attemptsLeft = maxAttempts

                            // The first run is posted without delay, so the first poll happens
                            // right away and later ones wait interval seconds.
                            override fun run() {
                                // Stop polling once the screen is gone or the dialog was dismissed.
                                if (!screenActive || !loginState.visible) return
                                // The counter is checked before it is decremented, so 62 attempts
                                // allow 62 polls before the phase becomes Failed.
                                if (attemptsLeft-- <= 0) {
                                    loginState = loginState.copy(phase = FrpLoginPhase.Failed)
                                    return
                                }
                                // A failed poll and a loggedIn of false are both treated as "not
                                // yet" and scheduled again. Success hides the dialog and reloads
                                // the account.
                                api.frpLoginPoll(session) { pollR ->
                                    if (pollR.getOrNull()?.optBoolean("loggedIn", false) == true) {
                                        loginState = loginState.copy(visible = false)
                                        refresh()
                                    } else {
                                        // Reposts this same object, so attemptsLeft carries over
                                        // between polls.
                                        Handler(Looper.getMainLooper()).postDelayed(this, interval * 1000L)
                                    }
                                }
                            }
                        })
                    },
                    onFailure = { e ->
                        loginState = loginState.copy(phase = FrpLoginPhase.Failed, message = e.message ?: "")
                    },
                )
            }
        },
        {
            // Refreshes whatever the logout result was, so the screen shows the bridge's current
            // login state.
            api.frpLogout { _ -> refresh() }
        },
        { t ->
            if (state.busyTunnelId == null) {
                // Only one tunnel toggles at a time; taps on any tunnel while busyTunnelId is set
                // are ignored.
                state = state.copy(busyTunnelId = t.id)
                // The alive flag from the last refresh or poll decides whether the tap stops or
                // starts the tunnel.
                if (t.alive) {
                    // The stop result is ignored; the refresh shows the tunnel's actual state.
                    api.frpStopTunnel(t.id) { _ ->
                        state = state.copy(busyTunnelId = null)
                        refresh()
                    }
                } else {
                    api.frpStartTunnel(t.id) { r ->
                        state = state.copy(busyTunnelId = null)
                        refresh()
                        // This is set after refresh because refreshFrpRoute clears loadError
                        // synchronously; reversing the order would wipe the error at once.
                        r.exceptionOrNull()?.let { e ->
                            state = state.copy(loadError = context.getString(R.string.error_frp_tunnel_start, e.message))
                        }
                    }
                }
            }
        },
        { t ->
            tunnelLog = t.name to ""
            // The dialog opens immediately with an empty body and a loading flag until the log
            // arrives.
            tunnelLogLoading = true
            api.frpTunnelLog(t.id) { r ->
                tunnelLogLoading = false
                // On failure the body shows the exception message, and it is empty when there is
                // none.
                tunnelLog = t.name to (r.getOrNull() ?: r.exceptionOrNull()?.message ?: "")
            }
        },
        onOpenRooms,
        { addr -> activity?.copyToClipboard(context.getString(R.string.frp_tunnel_address_clip_label), addr) },
    )

    // The dialog lives outside FrpPage; dismissing it also stops the polling Runnable at its next
    // check.
    if (loginState.visible) {
        FrpLoginDialog(
            state = loginState,
            onDismiss = { loginState = loginState.copy(visible = false) },
            onOpenUri = { url -> activity?.openExternalUrl(url) },
        )
    }

    // A null pair hides the log dialog, and closing it resets the pair to null.
    tunnelLog?.let { (title, body) ->
        FrpTunnelLogDialog(
            context.getString(R.string.tunnel_log_title_fmt, title),
            body,
            tunnelLogLoading,
            { tunnelLog = null },
        )
    }
}

/** Reloads the Frp screen's state kept in [stateHolder]: status and running tunnels, then, when logged in, the account and its tunnels. */
internal fun refreshFrpRoute(api: QookixApi, stateHolder: MutableState<*>, context: Context) {
    // The holder must contain an FrpUiState; any other type fails at runtime when the value is
    // read.
    @Suppress("UNCHECKED_CAST")
    var state by stateHolder as MutableState<FrpUiState>
    // loadError is reset to an empty string here, which callers treat as no error.
    state = state.copy(loading = true, loadError = "")
    api.frpStatus { r ->
        val obj = r.getOrNull()
        // A failed status request ends the chain: no running, user or tunnel requests follow.
        if (obj == null) {
            val message = r.exceptionOrNull()?.message ?: context.getString(R.string.error_frp_load)
            state = state.copy(loading = false, loadError = message)
        } else {
            // A missing "frpc" object reads as not ready with an empty detail.
            val frpc = obj.optJSONObject("frpc")
            val loggedIn = obj.optBoolean("loggedIn", false)
            state = state.copy(
                loggedIn = loggedIn,
                username = obj.optString("username"),
                apiBase = obj.optString("apiBase"),
                frpcReady = frpc?.optBoolean("ready", false) ?: false,
                frpcDetail = frpc?.optString("detail") ?: "",
            )
            // Running tunnels are fetched before the tunnel list so each tunnel can be merged with
            // its running entry. A failure here counts as nothing running.
            api.frpRunning { runR ->
                val runArr = runR.getOrNull()
                val runningById = HashMap<Int, JSONObject>()
                if (runArr != null) {
                    for (i in 0 until runArr.length()) {
                        runArr.optJSONObject(i)?.let { runningById[it.optInt("tunnelId")] = it }
                    }
                }
                // When logged out, tunnels and stats are cleared and no account requests are made.
                if (!loggedIn) {
                    state = state.copy(loading = false, tunnels = emptyList(), tunnelStats = "")
                } else {
                    // Runs alongside the tunnel request and never touches loading. A failure
                    // leaves email and balance unchanged.
                    api.frpUserInfo { infoR ->
                        infoR.onSuccess { info ->
                            // First non-blank of the known balance fields.
                            val balance = listOf("balance", "coppers", "crystal").firstNotNullOfOrNull { key ->
                                info.opt(key)?.takeIf { !it.toString().isBlank() }?.toString()
                            } ?: ""
                            // E.g. {"balance":"","coppers":120} gives "120". A JSON null value
                            // prints as the non-blank string "null" and would be chosen.
                            state = state.copy(email = info.optString("email"), balance = balance)
                        }
                    }
                    api.frpTunnels { tunnelsR ->
                        val arr = tunnelsR.getOrNull()
                        // A failed tunnel list shows the error and clears tunnels, and it
                        // overwrites any error set earlier in this refresh.
                        if (arr == null) {
                            state = state.copy(
                                loading = false,
                                tunnels = emptyList(),
                                loadError = tunnelsR.exceptionOrNull()?.message ?: "",
                            )
                        } else {
                            // Entries that are not objects are skipped, and a missing id reads as
                            // 0 and then matches a running entry keyed 0.
                            val tunnels = (0 until arr.length()).mapNotNull { i ->
                                arr.optJSONObject(i)?.let { o ->
                                    val id = o.optInt("id")
                                    val running = runningById[id]
                                    FrpTunnelUi(
                                        id,
                                        o.optString("name"),
                                        o.optString("protocol"),
                                        o.optInt("localPort"),
                                        o.optString("address"),
                                        o.optString("status"),
                                        o.optString("nodeName"),
                                        running?.optBoolean("alive", false) ?: false,
                                        running != null,
                                        running?.optString("address") ?: "",
                                        running?.optString("exit") ?: "",
                                    )
                                }
                            }
                            // Statuses must match exactly. For example, statuses active, active
                            // and pending pass 3, 2, 1 and 0 to the summary format.
                            val countByStatus = { status: String -> tunnels.count { it.status == status } }
                            state = state.copy(
                                loading = false,
                                tunnels = tunnels,
                                tunnelStats = context.getString(
                                    R.string.frp_tunnels_summary_fmt,
                                    tunnels.size,
                                    countByStatus("active"),
                                    countByStatus("pending"),
                                    countByStatus("expired"),
                                ),
                            )
                        }
                    }
                }
            }
        }
    }
}
