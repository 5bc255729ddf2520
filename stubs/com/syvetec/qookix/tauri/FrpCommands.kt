// Part of the native core's stand-in (see TauriBridge.kt): the FRP panel and the local frpc (frp_*), and read_clipboard.
// The panel is an outside service and is not rebuilt: it is a folder of its own, filesDir/frp_panel (panel.json: its
// address, nodes, accounts with their tunnels, and the rooms), seeded from stubs/data/frp_panel.json. A device-code
// sign-in is approved at the first poll one interval after it started, as the account the data file names
// (`signsIn`) would approve it at once, and refused once expired. This device's side is filesDir/frp: the signed-in
// account, the pending sign-ins, the tunnels frpc runs (running.json) with a log per tunnel (logs/<id>.log), and the
// rooms it hosts or visits. Nothing goes over the network: frp_probe connects for real only to an address on this
// machine, and answers any other with the unreachable error without contacting it.
package com.syvetec.qookix.tauri

import android.app.ActivityThread
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

internal object FrpCommands : CommandArea {
    private const val PANEL = "frp_panel/panel.json"
    private const val ACCOUNT = "frp/account.json"
    private const val LOGINS = "frp/logins.json"
    private const val RUNNING = "frp/running.json"
    private const val ROOMS_RUNNING = "frp/rooms_running.json"
    private const val SEED = "frp_panel.json"
    private const val EXPIRES_S = 300
    private const val INTERVAL_S = 5
    private const val PAGE_SIZE = 20

    override fun register(commands: MutableMap<String, Handler>) {
        commands["frp_status"] = { status() }
        commands["frp_user_info"] = {
            val user = user()
            JSONObject().put("email", user.optString("email")).put("balance", user.optString("balance"))
        }
        commands["frp_tunnels"] = { JSONArray(tunnels(user()).map { tunnelView(it) }) }
        commands["frp_running"] = { running() }
        commands["frp_start_tunnel"] = { args -> startTunnel(args.required("tunnelId").toString().toInt()); null }
        commands["frp_stop_tunnel"] = { args -> stopTunnel(args.required("tunnelId").toString().toInt()); null }
        commands["frp_tunnel_log"] = { args -> logFile(args.required("tunnelId").toString().toInt()).takeIf { it.isFile }?.readText() ?: "" }
        commands["frp_probe"] = { probe() }
        commands["frp_login_start"] = { startLogin() }
        commands["frp_login_poll"] = { args -> pollLogin(args.required("session").toString()) }
        commands["frp_logout"] = { logout(); null }
        commands["frp_room_list"] = { args -> roomList(args.optInt("page", 1)) }
        commands["frp_room_nodes"] = {
            user()
            JSONArray(nodes().map { JSONObject().put("id", it.getInt("id")).put("name", it.optString("name")) })
        }
        commands["frp_room_create"] = { args -> createRoom(args) }
        commands["frp_room_host_start"] = { args -> hostStart(args.required("roomId").toString().toInt()) }
        commands["frp_room_visitor_start"] = { args -> visit(args.required("roomId").toString().toInt(), null, join = false) }
        commands["frp_room_join"] = { args ->
            visit(args.required("roomId").toString().toInt(), args.optString("password").takeIf { !args.isNull("password") }, join = true)
        }
        commands["frp_room_stop"] = { args -> stopRoom(args.required("roomId").toString().toInt()); null }
        commands["frp_room_close"] = { args -> closeRoom(args.required("roomId").toString().toInt()); null }
        commands["frp_room_leave"] = { args -> leaveRoom(args.required("roomId").toString().toInt()); null }
        commands["read_clipboard"] = { readClipboard() }
    }

    // ---- the panel's data ----

    private fun panel(): JSONObject = synchronized(this) {
        CoreFiles.readObject(PANEL).takeIf { it.length() > 0 } ?: seed()
    }

    private fun seed(): JSONObject {
        val seed = JSONObject(CoreFiles.data(SEED))
        CoreFiles.write(PANEL, seed)
        return seed
    }

    private fun changePanel(change: (JSONObject) -> Unit) = synchronized(this) {
        val panel = panel()
        change(panel)
        CoreFiles.write(PANEL, panel)
    }

    private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }

    private fun nodes() = panel().optJSONArray("nodes")?.objects().orEmpty()

    private fun node(id: Int) = nodes().firstOrNull { it.optInt("id") == id }

    private fun signedIn(): String? = CoreFiles.readObject(ACCOUNT).optString("username").takeIf { it.isNotBlank() }

    /** The signed-in account's record on the panel; the panel refuses anyone else. */
    private fun user(): JSONObject {
        val name = signedIn() ?: throw CoreError("auth", "未登录 FRP 面板")
        return panel().optJSONArray("users")?.objects().orEmpty().firstOrNull { it.optString("username") == name }
            ?: throw CoreError("auth", "面板上没有账号 $name")
    }

    private fun tunnels(user: JSONObject) = user.optJSONArray("tunnels")?.objects().orEmpty()

    /** The address a tunnel is reached at: the node's host and the tunnel's remote port (with a scheme for web tunnels). */
    private fun address(tunnel: JSONObject): String {
        val host = node(tunnel.optInt("nodeId"))?.optString("host").orEmpty()
        val hostPort = "$host:${tunnel.optInt("remotePort")}"
        return when (val protocol = tunnel.optString("protocol")) {
            "http", "https" -> "$protocol://$hostPort"
            else -> hostPort
        }
    }

    private fun tunnelView(t: JSONObject) = JSONObject()
        .put("id", t.getInt("id")).put("name", t.optString("name")).put("protocol", t.optString("protocol"))
        .put("localPort", t.optInt("localPort")).put("address", address(t)).put("status", t.optString("status"))
        .put("nodeName", node(t.optInt("nodeId"))?.optString("name").orEmpty())

    // ---- status, tunnels and frpc ----

    private fun status(): JSONObject {
        val running = CoreFiles.readObject(RUNNING).length()
        val version = panel().optString("frpcVersion")
        return JSONObject()
            .put("loggedIn", signedIn() != null)
            .put("username", signedIn().orEmpty())
            .put("apiBase", panel().optString("apiBase"))
            .put("frpc", JSONObject().put("ready", version.isNotBlank())
                .put("detail", if (version.isBlank()) "未找到 frpc" else "frpc $version，运行中的隧道 $running 条"))
    }

    private fun running(): JSONArray {
        val running = CoreFiles.readObject(RUNNING)
        return JSONArray(running.keys().asSequence().map { id ->
            JSONObject().put("tunnelId", id.toInt()).put("alive", true)
                .put("address", running.getJSONObject(id).optString("address")).put("exit", "")
        }.toList())
    }

    private fun startTunnel(id: Int) = synchronized(this) {
        val tunnel = tunnels(user()).firstOrNull { it.getInt("id") == id } ?: throw CoreError("not_found", "没有这条隧道：$id")
        when (tunnel.optString("status")) {
            "active" -> Unit
            "pending" -> throw CoreError("unknown", "隧道「${tunnel.optString("name")}」还在审核中，不能启动")
            "expired" -> throw CoreError("unknown", "隧道「${tunnel.optString("name")}」已过期，请先续期")
            else -> throw CoreError("unknown", "隧道「${tunnel.optString("name")}」不可用")
        }
        if (CoreFiles.readObject(RUNNING).has(id.toString())) return@synchronized
        val node = node(tunnel.optInt("nodeId"))
        log(id, "[I] [root.go] start frpc service for config file [frpc_$id.toml]")
        log(id, "[I] [service.go] try to connect to server ${node?.optString("host")}:${node?.optInt("serverPort")}...")
        log(id, "[I] [service.go] login to server success, get run id [${UUID.randomUUID().toString().take(16)}]")
        log(id, "[I] [control.go] [${tunnel.optString("name")}] start proxy success, ${tunnel.optString("protocol")} 127.0.0.1:${tunnel.optInt("localPort")} -> ${address(tunnel)}")
        CoreFiles.updateObject(RUNNING) {
            it.put(id.toString(), JSONObject().put("address", address(tunnel)).put("startedAt", System.currentTimeMillis()))
        }
    }

    private fun stopTunnel(id: Int) = synchronized(this) {
        var was = false
        CoreFiles.updateObject(RUNNING) { was = it.remove(id.toString()) != null }
        if (was) log(id, "[I] [root.go] frpc service for config file [frpc_$id.toml] stopped")
    }

    private fun logFile(id: Int) = File(CoreFiles.dir(), "frp/logs/$id.log")

    private fun log(id: Int, line: String) {
        val file = logFile(id).apply { parentFile?.mkdirs() }
        file.appendText(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(Date()) + " " + line + "\n")
    }

    /** Connects to the panel's address; only an address on this machine is contacted. */
    private fun probe(): String {
        val uri = URI(panel().optString("apiBase"))
        val host = uri.host ?: throw CoreError("unknown", "面板地址无效：${uri}")
        val port = if (uri.port > 0) uri.port else if (uri.scheme == "http") 80 else 443
        val literal = Regex("^[0-9.]+$|^\\[?[0-9a-fA-F:]+]?$").matches(host) || host == "localhost"
        if (!literal || !InetAddress.getByName(host).isLoopbackAddress) {
            throw CoreError("network", "无法连接 $host:$port：没有应答", retryable = true)
        }
        val started = System.nanoTime()
        try {
            Socket().use { it.connect(InetSocketAddress(host, port), 1500) }
        } catch (e: IOException) {
            throw CoreError("network", "无法连接 $host:$port：${e.message}", retryable = true)
        }
        return "$host:$port 可达，用时 ${(System.nanoTime() - started) / 1_000_000} ms"
    }

    // ---- device-code sign-in ----

    private fun startLogin(): JSONObject = synchronized(this) {
        val letters = "BCDFGHJKLMNPQRSTVWXZ23456789"
        val code = (1..8).map { letters.random() }.joinToString("").chunked(4).joinToString("-")
        val session = UUID.randomUUID().toString()
        CoreFiles.updateObject(LOGINS) {
            it.put(session, JSONObject().put("userCode", code).put("startedAt", SystemClock.uptimeMillis()))
        }
        JSONObject().put("userCode", code).put("verificationUri", panel().optString("apiBase") + "/device")
            .put("session", session).put("expiresIn", EXPIRES_S).put("interval", INTERVAL_S)
    }

    private fun pollLogin(session: String): JSONObject = synchronized(this) {
        val login = CoreFiles.readObject(LOGINS).optJSONObject(session)
            ?: return@synchronized JSONObject().put("loggedIn", false).put("status", "denied").put("message", "没有这个登录请求")
        val waited = SystemClock.uptimeMillis() - login.getLong("startedAt")
        when {
            waited >= EXPIRES_S * 1000L -> {
                CoreFiles.updateObject(LOGINS) { it.remove(session) }
                JSONObject().put("loggedIn", false).put("status", "expired").put("message", "登录代码已过期，请重新登录")
            }
            waited < INTERVAL_S * 1000L -> JSONObject().put("loggedIn", false).put("status", "pending")
            else -> {
                val name = panel().getString("signsIn")
                CoreFiles.write(ACCOUNT, JSONObject().put("username", name).put("signedInAt", System.currentTimeMillis()))
                CoreFiles.updateObject(LOGINS) { it.remove(session) }
                JSONObject().put("loggedIn", true).put("status", "authorized").put("username", name)
            }
        }
    }

    /** Signing out stops what frpc runs for the account and forgets it. */
    private fun logout() = synchronized(this) {
        CoreFiles.readObject(RUNNING).keys().asSequence().toList().forEach { stopTunnel(it.toInt()) }
        CoreFiles.write(ROOMS_RUNNING, JSONObject())
        CoreFiles.write(ACCOUNT, JSONObject())
    }

    // ---- rooms ----

    private fun rooms() = panel().optJSONArray("rooms")?.objects().orEmpty()

    private fun room(id: Int) = rooms().firstOrNull { it.getInt("id") == id } ?: throw CoreError("not_found", "房间不存在或已关闭")

    private fun changeRoom(id: Int, change: (JSONObject) -> Unit) = changePanel { panel ->
        panel.getJSONArray("rooms").objects().firstOrNull { it.getInt("id") == id }?.let(change)
    }

    private fun members(room: JSONObject) = room.optJSONArray("members")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()

    private fun roomList(page: Int): JSONObject {
        val me = user().getString("username")
        val all = rooms().sortedByDescending { it.getInt("id") }
        val shown = all.drop((page.coerceAtLeast(1) - 1) * PAGE_SIZE).take(PAGE_SIZE)
        return JSONObject().put("page", page).put("total", all.size).put("rooms", JSONArray(shown.map { r ->
            JSONObject().put("id", r.getInt("id")).put("name", r.optString("name")).put("status", r.optString("status"))
                .put("gameName", r.optString("gameName")).put("hostName", r.optString("host"))
                .put("playerCount", 1 + members(r).size).put("maxPlayers", r.optInt("maxPlayers"))
                .put("hasPassword", r.optString("password").isNotEmpty()).put("isHost", r.optString("host") == me)
                .put("reviewStatus", r.optString("reviewStatus")).put("reviewReason", r.optString("reviewReason"))
        }))
    }

    private fun createRoom(args: JSONObject): JSONObject = synchronized(this) {
        val me = user().getString("username")
        val name = args.required("name").toString().trim()
        if (name.isEmpty()) throw CoreError("unknown", "房间名称不能为空")
        val nodeId = args.optInt("nodeId", -1)
        node(nodeId) ?: throw CoreError("not_found", "节点不存在：$nodeId")
        val port = args.optInt("localPort", 25565)
        if (port !in 1..65535) throw CoreError("unknown", "本地端口无效：$port")
        val room = JSONObject().put("id", (rooms().maxOfOrNull { it.getInt("id") } ?: 0) + 1).put("name", name)
            .put("host", me).put("nodeId", nodeId).put("localPort", port)
            .put("password", if (args.isNull("password")) "" else args.optString("password"))
            .put("maxPlayers", panel().optInt("roomMaxPlayers", 8)).put("status", "closed").put("members", JSONArray())
        changePanel { it.getJSONArray("rooms").put(room) }
        room
    }

    private fun hostStart(id: Int): JSONObject = synchronized(this) {
        val room = room(id)
        if (room.optString("host") != user().getString("username")) throw CoreError("auth", "只有房主可以开启房间")
        val local = "127.0.0.1:${room.optInt("localPort")}"
        changeRoom(id) { it.put("status", "online") }
        CoreFiles.updateObject(ROOMS_RUNNING) { it.put(id.toString(), JSONObject().put("role", "host").put("local", local)) }
        JSONObject().put("local", local)
    }

    /** Joining checks the password; entering again (visitor start) needs no password once joined. */
    private fun visit(id: Int, password: String?, join: Boolean): JSONObject = synchronized(this) {
        val me = user().getString("username")
        val room = room(id)
        if (room.optString("host") == me) throw CoreError("unknown", "你是这个房间的房主")
        if (room.optString("status") != "online") throw CoreError("unknown", "房主还没有开启这个房间")
        val locked = room.optString("password")
        if (locked.isNotEmpty() && me !in members(room)) {
            if (!join || password.isNullOrEmpty()) throw CoreError("auth", "这个房间需要密码")
            if (password != locked) throw CoreError("auth", "房间密码不正确")
        }
        if (me !in members(room)) {
            if (1 + members(room).size >= room.optInt("maxPlayers", Int.MAX_VALUE)) throw CoreError("unknown", "房间已满")
            changeRoom(id) { it.getJSONArray("members").put(me) }
        }
        val connect = "127.0.0.1:${30000 + id}"
        CoreFiles.updateObject(ROOMS_RUNNING) { it.put(id.toString(), JSONObject().put("role", "visitor").put("connect", connect)) }
        JSONObject().put("connect", connect)
    }

    private fun stopRoom(id: Int) = synchronized(this) {
        val role = CoreFiles.readObject(ROOMS_RUNNING).optJSONObject(id.toString())?.optString("role")
        CoreFiles.updateObject(ROOMS_RUNNING) { it.remove(id.toString()) }
        if (role == "host") changeRoom(id) { it.put("status", "closed") }
    }

    private fun closeRoom(id: Int) = synchronized(this) {
        if (room(id).optString("host") != user().getString("username")) throw CoreError("auth", "只有房主可以关闭房间")
        changePanel { panel -> panel.put("rooms", JSONArray(panel.getJSONArray("rooms").objects().filterNot { it.getInt("id") == id })) }
    }

    private fun leaveRoom(id: Int) = synchronized(this) {
        val me = user().getString("username")
        changeRoom(id) { it.put("members", JSONArray(members(it) - me)) }
    }

    // ---- the device clipboard ----

    private fun readClipboard(): String {
        val clipboard = ActivityThread.currentApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip ?: return ""
        return if (clip.itemCount > 0) clip.getItemAt(0).text?.toString().orEmpty() else ""
    }
}
