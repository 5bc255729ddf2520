/*
 * Backs a server detail screen by turning asynchronous QookixApi bridge calls into callback
 * results and UI models. Start, stop, console, delete, install and open calls are passed straight
 * through to the bridge. The load methods parse the bridge's JSON into log lines, plugin lists,
 * property rows or runtime state, and log any failure before passing it on. load sends four
 * requests at once and joins them with a countdown. Sharing runs as a chain: check the tunnel, get
 * VPN consent by polling, advertise through tunnelCall with retries, then host; retries and polls
 * are scheduled on a main-looper Handler.
 */
package com.syvetec.qookix.compose.pages

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.deleteHostedServer
import com.syvetec.qookix.compose.bridge.deleteServerPlugin
import com.syvetec.qookix.compose.bridge.getHostedServer
import com.syvetec.qookix.compose.bridge.getHostedServerProperties
import com.syvetec.qookix.compose.bridge.hostedServerAddress
import com.syvetec.qookix.compose.bridge.hostedServerCoreInstalled
import com.syvetec.qookix.compose.bridge.hostedServerRuntime
import com.syvetec.qookix.compose.bridge.installHostedServerCore
import com.syvetec.qookix.compose.bridge.listServerPlugins
import com.syvetec.qookix.compose.bridge.openHostedServerDirectory
import com.syvetec.qookix.compose.bridge.openHostedServerFolder
import com.syvetec.qookix.compose.bridge.optText
import com.syvetec.qookix.compose.bridge.serverConsoleCommand
import com.syvetec.qookix.compose.bridge.setHostedServerProperties
import com.syvetec.qookix.compose.bridge.terracottaHost
import com.syvetec.qookix.compose.bridge.terracottaRequestVpn
import com.syvetec.qookix.compose.bridge.terracottaTunnelReady
import com.syvetec.qookix.compose.bridge.terracottaTunnelRequest
import com.syvetec.qookix.compose.bridge.terracottaTunnelState
import com.syvetec.qookix.compose.bridge.terracottaVpnGranted
import com.syvetec.qookix.compose.bridge.updateHostedServer
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

/**
 * context is used only to read string resources, for descriptions and for share progress and error
 * text.
 */
class ServerDetailRepo(private val api: QookixApi, private val context: Context) {

    /**
     * Maps both camelCase and snake_case spellings to the same description; any unknown key gets
     * an empty string. specOf matches only the camelCase spellings, so "view_distance" gets a
     * description here but falls to ReadOnly there.
     */
    private fun descOf(key: String): String = when (key) {
        "difficulty" -> context.getString(R.string.server_detail_desc_difficulty)
        "gamemode" -> context.getString(R.string.server_detail_desc_gamemode)
        "levelName", "level_name" -> context.getString(R.string.server_detail_desc_levelName)
        "levelSeed", "level_seed" -> context.getString(R.string.server_detail_desc_levelSeed)
        "max_players", "maxPlayers" -> context.getString(R.string.server_detail_desc_maxPlayers)
        "motd" -> context.getString(R.string.server_detail_desc_motd)
        "onlineMode", "online_mode" -> context.getString(R.string.server_detail_desc_onlineMode)
        "pvp" -> context.getString(R.string.server_detail_desc_pvp)
        "serverPort", "server_port" -> context.getString(R.string.server_detail_desc_serverPort)
        "simulationDistance", "simulation_distance" -> context.getString(R.string.server_detail_desc_simulationDistance)
        "spawnProtection", "spawn_protection" -> context.getString(R.string.server_detail_desc_spawnProtection)
        "viewDistance", "view_distance" -> context.getString(R.string.server_detail_desc_viewDistance)
        "whiteList", "white_list" -> context.getString(R.string.server_detail_desc_whiteList)
        else -> ""
    }

    companion object {
        private const val TAG = "ServerDetailRepo"
        const val sharePollDelayMs = 1500L
        const val sharePollTimeoutMs = 45_000L
        /** 隧道调用失败时的重试间隔。 */
        const val tunnelRetryDelayMs = 2_000L

        /**
         * Zero or negative sizes give unknownMsg, and 1024 is the step between units. Example:
         * 1536 gives "1.5 KB" and 5_242_880 gives "5.0 MB". format uses the default locale, so the
         * decimal separator can differ by device.
         */
        fun fmtSize(b: Long, unknownMsg: String = "未知大小"): String = when {
            b <= 0 -> unknownMsg
            b < 1024 -> "$b B"
            b < 1024 * 1024 -> "%.1f KB".format(b / 1024.0)
            else -> "%.1f MB".format(b / 1024.0 / 1024.0)
        }

        /** 只要带 ok:true 即视为成功；否则取 error 字段，缺省为拒绝文案。 */
        fun tunnelError(resp: String?, refusedMsg: String = "隧道拒绝了请求"): String? {
            // A null response is treated as empty text, so it ends in refusedMsg.
            val s = resp ?: ""
            // The check is on the text, not parsed JSON: only the compact spelling "ok":true
            // counts as success, with no space after the colon.
            if (s.contains("\"ok\":true")) return null
            // Example: {"ok":false,"error":"busy"} gives "busy". {"error":""} has a blank capture,
            // which takeIf drops, so it gives refusedMsg. Escaped quotes inside the error end the
            // capture early.
            val error = Regex("\"error\":\"([^\"]*)\"")
                .find(s)?.groupValues?.getOrNull(1)?.takeIf { it.isNotBlank() }
            return error ?: refusedMsg
        }

        /**
         * Uses form encoding, so a space becomes '+'; for example, "My Room" is sent as My+Room in
         * the advertise query.
         */
        fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")
    }

    /**
     * Fire-and-forget by default: the no-op onResult lets callers ignore the outcome. The raw
     * result string is passed on unchanged.
     */
    fun start(id: String, onResult: (Result<String>) -> Unit = {}) {
        api.callRaw("start_hosted_server", JSONObject().put("id", id), onResult)
    }

    fun stop(id: String, onResult: (Result<String>) -> Unit = {}) {
        api.callRaw("stop_hosted_server", JSONObject().put("id", id), onResult)
    }

    fun sendCommand(id: String, command: String, onResult: (Result<String>) -> Unit = {}) {
        api.serverConsoleCommand(id, command, onResult)
    }

    fun deletePlugin(id: String, fileName: String, onResult: (Result<String>) -> Unit = {}) {
        api.deleteServerPlugin(id, fileName, onResult)
    }

    fun deleteServer(id: String, onResult: (Result<String>) -> Unit = {}) {
        api.deleteHostedServer(id, onResult)
    }

    fun installCore(id: String, onResult: (Result<String>) -> Unit = {}) {
        api.installHostedServerCore(id, onResult)
    }

    /**
     * The raw result goes through parseStringArray, so the bridge may return a JSON array or plain
     * text with one line per entry.
     */
    fun loadLogs(id: String, onResult: (Result<List<String>>) -> Unit) {
        api.callRaw("read_hosted_server_log", JSONObject().put("id", id)) { result ->
            result.onSuccess { json ->
                val lines = parseStringArray(json)
                onResult(Result.success(lines))
            }.onFailure { e ->
                Log.w(TAG, "读日志失败: ${e.message}")
                onResult(Result.failure(e))
            }
        }
    }

    fun loadPlugins(id: String, onResult: (Result<List<InstalledPlugin>>) -> Unit) {
        api.listServerPlugins(id) { result ->
            result.onSuccess { arr ->
                val plugins = parsePlugins(arr)
                onResult(Result.success(plugins))
            }.onFailure { e ->
                Log.w(TAG, "读插件列表失败: ${e.message}")
                onResult(Result.failure(e))
            }
        }
    }

    fun loadProperties(id: String, onResult: (Result<List<PropertyUi>>) -> Unit) {
        api.getHostedServerProperties(id) { result ->
            result.onSuccess { json ->
                val props = parseProperties(json)
                onResult(Result.success(props))
            }.onFailure { e ->
                Log.w(TAG, "读配置失败: ${e.message}")
                onResult(Result.failure(e))
            }
        }
    }

    /**
     * mapCatching turns any exception thrown while reading the JSON into a failure. A missing
     * "running" field reads as not running.
     */
    fun loadRuntime(id: String, onResult: (Result<Pair<Boolean, String?>>) -> Unit) {
        api.hostedServerRuntime(id) { result ->
            onResult(result.mapCatching { json ->
                json.optBoolean("running", false) to json.optText("exitNote")
            })
        }
    }

    /**
     * Joins four independent requests. Each callback stores its piece, then calls finish, and
     * onResult fires once, after the last reply. Before a reply arrives, coreInstalled defaults to
     * true and eula to false.
     */
    fun load(id: String, onResult: (Result<ServerDetailUiState>) -> Unit) {
        var runtime: JSONObject? = null
        var address = ""
        var coreInstalled = true
        var eula = false
        var failure: Throwable? = null
        // Must equal the number of requests sent below. A mismatch makes onResult fire before all
        // replies are in, or never fire.
        var remaining = 4

        fun finish() {
            remaining -= 1
            if (remaining > 0) return
            // One failed request fails the whole load even if the other three succeeded. If
            // several fail, the error reported is the one whose callback ran last.
            failure?.let {
                onResult(Result.failure(it))
                return
            }
            // runtime can only be null here if its request failed, which has already returned, but
            // == true still handles the nullable result.
            val running = runtime?.optBoolean("running", false) == true
            val exitNote = runtime?.optText("exitNote")
            onResult(
                Result.success(
                    ServerDetailUiState(
                        serverId = id,
                        running = running,
                        coreInstalled = coreInstalled,
                        eulaAgreed = eula,
                        address = address,
                        exitNote = exitNote
                    )
                )
            )
        }

        api.hostedServerRuntime(id) { result ->
            result.onSuccess { runtime = it }.onFailure { failure = it }
            finish()
        }
        api.hostedServerAddress(id) { result ->
            result.onSuccess { address = it.trim() }.onFailure { failure = it }
            finish()
        }
        api.hostedServerCoreInstalled(id) { result ->
            result.onSuccess { coreInstalled = it }.onFailure { failure = it }
            finish()
        }
        api.getHostedServer(id) { result ->
            result.onSuccess { eula = it.optBoolean("eula", false) }.onFailure { failure = it }
            finish()
        }
    }

    fun openDirectory(id: String, onResult: (Result<String>) -> Unit = {}) {
        api.openHostedServerDirectory(id, onResult)
    }

    fun openFolder(id: String, folder: String?, onResult: (Result<String>) -> Unit = {}) {
        api.openHostedServerFolder(id, folder, onResult)
    }

    /**
     * Skips entries that are not objects or have a blank fileName. Size may be a JSON number or a
     * numeric string; any other value becomes 0, which fmtSize shows as unknown.
     */
    fun parsePlugins(arr: JSONArray): List<InstalledPlugin> {
        val out = ArrayList<InstalledPlugin>()
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            val name = o.optString("fileName").takeIf { it.isNotBlank() } ?: continue
            val size = when (o.opt("size")) {
                is Number -> o.optLong("size")
                else -> o.optString("size").toLongOrNull() ?: 0L
            }
            out.add(InstalledPlugin(name, size))
        }
        // Sorting on the lowercase name gives a case-insensitive order, so "b.jar" comes after
        // "Alpha.jar".
        return out.sortedBy { it.fileName.lowercase() }
    }

    /**
     * Builds one row for every key in the response. The row order comes from the final sort, not
     * from the JSON.
     */
    fun parseProperties(json: org.json.JSONObject): List<PropertyUi> {
        val out = ArrayList<PropertyUi>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val k = keys.next()
            val raw = json.opt(k)?.toString() ?: continue
            // Strips every double quote from the value. A motd of say "hi" becomes say hi.
            val value = raw.replace("\"", "")
            val spec = specOf(k)
            out.add(
                PropertyUi(
                    k,
                    value,
                    descOf(k),
                    spec.kind,
                    spec.choices,
                    spec.min,
                    spec.max
                )
            )
        }
        // The sort is case-sensitive, so uppercase keys come before lowercase ones.
        return out.sortedBy { it.key }
    }

    /**
     * Tries the text as a JSON array first and drops blank entries. If it does not parse, the text
     * is split into lines instead; for example, "a\n\nb" gives [a, b].
     */
    fun parseStringArray(json: String): List<String> =
        try {
            JSONArray(json).let { arr ->
                buildList {
                    for (i in 0 until arr.length()) {
                        arr.optString(i).takeIf { it.isNotBlank() }?.let(::add)
                    }
                }
            }
        } catch (_: Exception) {
            json.lines().filter { it.isNotBlank() }
        }

    /**
     * min and max only mean something for PropKind.Int, and choices only for PropKind.Choice.
     */
    private data class PropSpec(
        val kind: PropKind,
        val choices: List<String> = emptyList(),
        val min: Int = 0,
        val max: Int = 0
    )

    /**
     * The UI uses these kinds to choose an editor. Any key not listed here, including the
     * snake_case spellings, is read-only.
     */
    private fun specOf(key: String): PropSpec = when (key) {
        "pvp", "whiteList", "onlineMode" -> PropSpec(PropKind.Bool)
        "viewDistance" -> PropSpec(PropKind.Int, min = 3, max = 32)
        "simulationDistance" -> PropSpec(PropKind.Int, min = 3, max = 32)
        "maxPlayers" -> PropSpec(PropKind.Int, min = 1, max = 100)
        "difficulty" -> PropSpec(PropKind.Choice, choices = listOf("peaceful", "easy", "normal", "hard"))
        "gameMode", "gamemode" -> PropSpec(PropKind.Choice, choices = listOf("survival", "creative", "adventure", "spectator"))
        else -> PropSpec(PropKind.ReadOnly)
    }


    /**
     * The minimum is capped at the maximum: max 2048 with min 4096 sends 2048 for both. No lower
     * bound is applied.
     */
    fun setMemory(id: String, maxMb: Int, minMb: Int, onResult: (Result<JSONObject>) -> Unit) {
        val payload = JSONObject()
            .put("id", id)
            .put("max_memory_mb", maxMb)
            .put("min_memory_mb", minMb.coerceAtMost(maxMb))
        api.updateHostedServer(payload) { result -> onResult(result) }
    }

    /**
     * Sends only the one changed key, but parses the reply as the full property list, so the
     * caller gets a refreshed list.
     */
    fun setProperty(id: String, key: String, value: Any, onResult: (Result<List<PropertyUi>>) -> Unit) {
        val props = JSONObject().put(key, value)
        api.setHostedServerProperties(id, props) { result ->
            result.onSuccess { json ->
                val props = parseProperties(json)
                onResult(Result.success(props))
            }.onFailure { e ->
                Log.w(TAG, "写配置 $key 失败: ${e.message}")
                onResult(Result.failure(e))
            }
        }
    }

    /**
     * 联机：检查隧道就绪 → 确保 VPN 授权 → 广播地址 → Terracotta host。
     */
    fun startShare(
        id: String,
        port: Int,
        name: String,
        onProgress: (String) -> Unit = {},
        onResult: (Result<String>) -> Unit
    ) {
        // 房间名为空时用默认名
        val shareName = name.takeIf { it.isNotBlank() } ?: context.getString(R.string.server_detail_share_default_name)
        // This progress message is shown before any check runs, even if the tunnel then turns out
        // not to be ready.
        onProgress(context.getString(R.string.server_detail_share_starting))

        // 隧道未就绪时直接失败。
        api.terracottaTunnelReady { ready ->
            if (!ready) {
                onResult(Result.failure(IllegalStateException(context.getString(R.string.server_detail_share_tunnel_not_ready))))
                return@terracottaTunnelReady
            }
            // VPN consent is asked for only after the tunnel reports ready. A refusal or timeout
            // ends the share before anything is advertised.
            ensureVpnConsent(onProgress) { granted ->
                if (!granted) {
                    onResult(Result.failure(IllegalStateException(context.getString(R.string.server_detail_share_vpn_required))))
                    return@ensureVpnConsent
                }
                advertise(port, shareName, onProgress, onResult)
            }
        }
    }

    /** 广播地址后执行 Terracotta host（调用前已确保 VPN 授权）。 */
    private fun advertise(
        port: Int,
        shareName: String,
        onProgress: (String) -> Unit,
        onResult: (Result<String>) -> Unit
    ) {
        // If advertising still fails after tunnelCall's retries, terracottaHost is never called.
        tunnelCall("/advertise?port=$port&name=${enc(shareName)}") { advert ->
            advert.onFailure { onResult(Result.failure(it)); return@tunnelCall }
            onProgress(context.getString(R.string.server_detail_share_creating_vpn))
            // The host call gets the unencoded room name. Only the advertise query needs URL
            // encoding.
            api.terracottaHost(shareName) { hostR ->
                hostR.onSuccess { resp ->
                    val err = tunnelError(resp, context.getString(R.string.server_detail_share_error_refused))
                    if (err != null) {
                        onResult(Result.failure(IllegalStateException(err)))
                    } else {
                        onProgress(context.getString(R.string.server_detail_share_online))
                        // On success the result carries an empty string; the outcome is carried by
                        // the progress message.
                        onResult(Result.success(""))
                    }
                }.onFailure { onResult(Result.failure(it)) }
            }
        }
    }

    /** 带重试的隧道控制调用：失败按间隔重试，总共至多 [attempts] 次。 */
    fun tunnelCall(path: String, attempts: Int = 3, onResult: (Result<String>) -> Unit) {
        // Retries by calling itself with one fewer attempt. With the default of 3 that is up to
        // three requests, 2 seconds apart. Once attempts reaches 1, or is zero or negative, the
        // next result is passed on whether it succeeded or failed.
        api.terracottaTunnelRequest(path) { r ->
            if (r.isSuccess || attempts <= 1) {
                onResult(r)
            } else {
                // The retry is posted to the main looper, so later attempts start on the main
                // thread.
                Handler(Looper.getMainLooper()).postDelayed(
                    { tunnelCall(path, attempts - 1, onResult) },
                    tunnelRetryDelayMs
                )
            }
        }
    }

    /** 取消广播并回到 waiting（忽略取消广播的结果）。 */
    fun stopShare(onResult: (Result<String>) -> Unit = {}) {
        // The result of /no-advertise is ignored, and /waiting is sent either way. Each call has
        // its own retries, so a stop can take up to six requests.
        tunnelCall("/no-advertise") {
            tunnelCall("/waiting") { r -> onResult(r) }
        }
    }

    /** 读取隧道状态与房间。 */
    fun tunnelState(onResult: (state: String, room: String) -> Unit) {
        // Pass-through of the bridge's tunnel state object; pollRoom below reads only the room
        // from the same call.
        api.terracottaTunnelState { state -> onResult(state.state, state.room) }
    }

    /** 读取当前房间。 */
    fun pollRoom(onResult: (String) -> Unit) {
        api.terracottaTunnelState { state -> onResult(state.room) }
    }

    /**
     * 确保已授权 VPN：未授权则先提示，再请求授权并每秒轮询，最多 30 次。
     * @param onMessage 进度文案
     * @param onGranted true=已授权；false=超时仍未授权
     */
    private fun ensureVpnConsent(onMessage: (String) -> Unit, onGranted: (Boolean) -> Unit) {
        // Only the exact text "true", after trimming, counts as granted. A failed call counts as
        // not granted.
        api.terracottaVpnGranted { r ->
            if (r.getOrNull()?.trim() == "true") {
                onGranted(true)
                return@terracottaVpnGranted
            }
            onMessage(context.getString(R.string.server_detail_share_let_us_create_tun_vpn))
            // The result of the request is ignored; polling decides the outcome.
            api.terracottaRequestVpn {
                // Checks run with remaining at 30, 29 and so on down to 0. That is 31 checks, one
                // second apart, so onGranted(false) comes about 31 seconds after the request.
                var remaining = 30
                val handler = Handler(Looper.getMainLooper())
                fun tick() {
                    api.terracottaVpnGranted { r2 ->
                        if (r2.getOrNull()?.trim() == "true") {
                            onGranted(true)
                        } else if (remaining <= 0) {
                            onGranted(false)
                        } else {
                            remaining--
                            handler.postDelayed({ tick() }, 1000L)
                        }
                    }
                }
                // The first check is delayed by one second to give the consent prompt time to
                // appear.
                handler.postDelayed({ tick() }, 1000L)
            }
        }
    }
}
