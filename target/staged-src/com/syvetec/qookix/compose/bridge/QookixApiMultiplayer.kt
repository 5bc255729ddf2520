package com.syvetec.qookix.compose.bridge

import org.json.JSONArray
import org.json.JSONObject

// ---- Multiplayer / Terracotta tunnel ----

/** Probe the FRP backend. */
fun QookixApi.frpProbe(onResult: (Result<String>) -> Unit) = call("frp_probe", null, onResult)

/** Start a tunnel by id. */
fun QookixApi.frpStartTunnel(tunnelId: Int, onResult: (Result<JSONObject>) -> Unit) =
    callObj("frp_start_tunnel", JSONObject().put("tunnelId", tunnelId), onResult)

/** Stop a tunnel by id. */
fun QookixApi.frpStopTunnel(tunnelId: Int, onResult: (Result<JSONObject>) -> Unit) =
    callObj("frp_stop_tunnel", JSONObject().put("tunnelId", tunnelId), onResult)

/** Host a Terracotta (`/host`) room with the given player name. */
fun QookixApi.terracottaHost(player: String, onResult: (Result<String>) -> Unit) =
    terracottaTunnelRequest("/host?player=" + java.net.URLEncoder.encode(player, "UTF-8"), onResult)

/** Join a Terracotta guest room. */
fun QookixApi.terracottaGuest(room: String, player: String, onResult: (Result<String>) -> Unit) =
    terracottaTunnelRequest(
        "/guest?room=" + java.net.URLEncoder.encode(room, "UTF-8") +
            "&player=" + java.net.URLEncoder.encode(player, "UTF-8"), onResult
    )

/** Ask the host service to trigger the system VPN consent prompt. */
fun QookixApi.terracottaRequestVpn(onResult: (Result<String>) -> Unit = {}) =
    call("terracotta_request_vpn", null, onResult)

/** Whether the user granted VPN consent. */
fun QookixApi.terracottaVpnGranted(onResult: (Result<String>) -> Unit) =
    call("terracotta_vpn_granted", null, onResult)

/** Fetch a tunnel's FRP log. */
fun QookixApi.frpTunnelLog(tunnelId: Int, onResult: (Result<String>) -> Unit) =
    call("frp_tunnel_log", JSONObject().put("tunnelId", tunnelId), onResult)

// ---- FRP panel / tunnel verbs ----

/** Node list from the linked panel (array). */
fun QookixApi.frpRoomNodes(onResult: (Result<JSONArray>) -> Unit) = callArr("frp_room_nodes", null, onResult)

/** Currently-running tunnels (array). */
fun QookixApi.frpRunning(onResult: (Result<JSONArray>) -> Unit) = callArr("frp_running", null, onResult)

/** Ping the Terracotta tunnel service. */
fun QookixApi.terracottaTunnelPing(onResult: (Result<String>) -> Unit) = call("terracotta_ping", null, onResult)

/** Whether the Terracotta tunnel service answers a ping with "true". */
fun QookixApi.terracottaTunnelReady(onResult: (Boolean) -> Unit) {
    // Any reply containing "true" anywhere counts as ready. A failed ping yields false and never
    // an error.
    terracottaTunnelPing { r ->
        val v = r.getOrNull()?.contains("true") == true
        onResult(v)
    }
}

/** State of the Terracotta tunnel, scraped from the `/state` response: ok flag, state, room, error. */
fun QookixApi.terracottaTunnelState(onResult: (TerracottaState) -> Unit) {
    // A failed request is treated as an empty body, so the callback gets ok=false and empty state,
    // room and error. No error is raised.
    terracottaTunnelRequest("/state") { r ->
        val json = r.getOrNull() ?: ""
        // This is a plain text match, so only the compact form without spaces around the colon is
        // recognised. Any body with a "state" key counts as ok, even when "ok" is false.
        val okm = json.contains("\"ok\":true") || json.contains("\"state\"")
        // The first match wins. The value stops at the first double quote, so an escaped quote
        // cuts it short. A key that is absent or not a string gives "".
        val state = Regex("\"state\":\"([^\"]*)\"").find(json)?.groupValues?.getOrNull(1) ?: ""
        val room = Regex("\"room\":\"([^\"]*)\"").find(json)?.groupValues?.getOrNull(1) ?: ""
        // The error text is scraped with the same rules, so multi-part messages containing quotes
        // arrive cut short.
        val err = Regex("\"error\":\"([^\"]*)\"").find(json)?.groupValues?.getOrNull(1) ?: ""
        // Every call completes with a non-null state, so callers only need to check okm and the
        // strings for emptiness.
        onResult(TerracottaState(okm, state, room, err))
    }
}

/** Send a request for the given path to the Terracotta service and return its raw response. */
fun QookixApi.terracottaTunnelRequest(path: String, onResult: (Result<String>) -> Unit) =
    call("terracotta_request", JSONObject().put("path", path), onResult)

/** Join a room, with an optional password. */
fun QookixApi.frpRoomJoin(roomId: Int, password: String?, onResult: (Result<JSONObject>) -> Unit) =
    callObj("frp_room_join", JSONObject().put("roomId", roomId).put("password", password ?: JSONObject.NULL), onResult)

/** Start the visitor side for a room. */
fun QookixApi.frpRoomVisitorStart(roomId: Int, onResult: (Result<JSONObject>) -> Unit) =
    callObj("frp_room_visitor_start", JSONObject().put("roomId", roomId), onResult)

/** Leave a room. */
fun QookixApi.frpRoomLeave(roomId: Int, onResult: (Result<JSONObject>) -> Unit) =
    callObj("frp_room_leave", JSONObject().put("roomId", roomId), onResult)

/** Start the host side for a room. */
fun QookixApi.frpRoomHostStart(roomId: Int, onResult: (Result<JSONObject>) -> Unit) =
    callObj("frp_room_host_start", JSONObject().put("roomId", roomId), onResult)

/** Stop a room. */
fun QookixApi.frpRoomStop(roomId: Int, onResult: (Result<JSONObject>) -> Unit) =
    callObj("frp_room_stop", JSONObject().put("roomId", roomId), onResult)

/** Close a room. */
fun QookixApi.frpRoomClose(roomId: Int, onResult: (Result<JSONObject>) -> Unit) =
    callObj("frp_room_close", JSONObject().put("roomId", roomId), onResult)

/** Device login: begin a login session. */
fun QookixApi.frpLoginStart(onResult: (Result<JSONObject>) -> Unit) = callObj("frp_login_start", null, onResult)

/** Device login: poll a login session. */
fun QookixApi.frpLoginPoll(session: String, onResult: (Result<JSONObject>) -> Unit) =
    callObj("frp_login_poll", JSONObject().put("session", session), onResult)

/** Unlink the panel. */
fun QookixApi.frpLogout(onResult: (Result<String>) -> Unit = {}) = call("frp_logout", null, onResult)

/** One page of the panel's room list. */
fun QookixApi.frpRoomList(page: Int = 1, onResult: (Result<JSONObject>) -> Unit) =
    callObj("frp_room_list", JSONObject().put("page", page), onResult)

/** Create a room bound to a panel node. */
fun QookixApi.frpRoomCreate(name: String, nodeId: Int, localPort: Int, password: String?,
                            onResult: (Result<JSONObject>) -> Unit) =
    callObj("frp_room_create", JSONObject()
        .put("name", name).put("nodeId", nodeId).put("localPort", localPort)
        .put("password", password ?: JSONObject.NULL), onResult)
