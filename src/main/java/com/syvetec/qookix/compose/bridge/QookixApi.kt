/*
 * Sends commands to the Rust side through a RustBridge and hands the replies back through
 * callbacks rather than return values. Every public method builds a JSONObject payload and goes
 * through call. call turns the payload into text, drops repeats of side-effect commands that are
 * still pending, picks a timeout, invokes the bridge and unwraps a quoted JSON string reply.
 * callObj and callArr then parse that text into objects or arrays. friendlyError maps raw error
 * text to localized messages by substring, and optText is a stricter string read.
 */
package com.syvetec.qookix.compose.bridge

import android.content.Context
import android.util.Log
import com.syvetec.qookix.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * Qookix 端 API，经 [RustBridge.invoke] 调用 Rust 命令。
 */
class QookixApi(private val bridge: RustBridge) {

    /** 把带引号的 JSON 字符串字面量解包成原始字符串，解析失败时原样返回。 */
    private fun unwrapJsonString(s: String): String {
        // Wrapping the literal in brackets lets the JSONArray parser decode its escapes, so
        // "\"a\\\"b\"" comes back as a"b; if parsing throws, the original untrimmed input is
        // returned.
        val t = s.trim()
        if (t.length >= 2 && t.startsWith("\"") && t.endsWith("\"")) {
            try { return org.json.JSONArray("[$t]").optString(0, s) } catch (_: Exception) {}
        }
        return s
    }

    /** 通用调用，返回 Result<Rust 返回的字符串>（JSON 字符串字面量会被解包）。 */
    internal fun call(cmd: String, payload: JSONObject? = null, onResult: (Result<String>) -> Unit) {
        // A null payload becomes "{}", so the dedup key for a command without a payload is, for
        // example, "kill_game|{}".
        val p = payload?.toString() ?: "{}"
        // 去重：install_game/launch_game 等有副作用的操作，同一请求在途时丢弃重复调用
        val dedupKey = if (SIDE_EFFECT_COMMANDS.contains(cmd)) "$cmd|$p" else null
        // The set's add returns false when the key is already present; the dropped call returns
        // without ever invoking its onResult.
        if (dedupKey != null && !inFlight.add(dedupKey)) {
            Log.w(TAG, "忽略重复调用：$cmd（上一次还没返回）")
            return
        }
        // Long-task commands get 0 from timeoutFor, and every other command gets 120000.
        bridge.invoke(cmd, p, timeoutMs = timeoutFor(cmd)) { r ->
            if (dedupKey != null) inFlight.remove(dedupKey)
            // mapCatching passes a failure through unchanged, and only a successful reply is
            // unwrapped.
            val mapped = r.mapCatching { raw ->
                unwrapJsonString(raw)
            }
            onResult(mapped)
        }
    }

    /**
     * A blank reply or the literal null gives an empty object, and other text that is not a valid
     * object becomes a failure.
     */
    internal fun callObj(cmd: String, payload: JSONObject? = null, onResult: (Result<JSONObject>) -> Unit) {
        call(cmd, payload) { r ->
            onResult(r.mapCatching { s ->
                if (s.isBlank() || s.trim() == "null") JSONObject() else JSONObject(s)
            })
        }
    }

    /**
     * Unlike callObj, a blank reply is not special-cased here, so an empty string becomes a
     * failure.
     */
    internal fun callArr(cmd: String, payload: JSONObject? = null, onResult: (Result<JSONArray>) -> Unit) {
        call(cmd, payload) { r ->
            onResult(r.mapCatching { JSONArray(it) })
        }
    }

    fun callRaw(cmd: String, payload: JSONObject? = null, onResult: (Result<String>) -> Unit) =
        call(cmd, payload, onResult)

    /** 便捷：instances */
    fun listInstances(onResult: (Result<JSONArray>) -> Unit) = callArr("list_instances", null, onResult)
    fun getInstance(id: String, onResult: (Result<JSONObject>) -> Unit) =
        callObj("get_instance", JSONObject().put("id", id), onResult)
    /**
     * Result is covariant, so a Result<Any?> callback is accepted where call expects
     * Result<String>, and the value it receives is the unwrapped string.
     */
    fun createInstance(payload: JSONObject, onResult: (Result<Any?>) -> Unit) =
        call("create_instance", payload, onResult)
    /**
     * The patch is nested under the "patch" key instead of being sent as the payload itself.
     */
    fun updateInstance(patch: JSONObject, onResult: (Result<JSONObject>) -> Unit) =
        callObj("update_instance", JSONObject().put("patch", patch), onResult)
    /**
     * Sends the same remove_account command as removeAccount, but its callback defaults to a
     * no-op.
     */
    fun logoutAccount(uuid: String, onResult: (Result<Any?>) -> Unit = {}) =
        call("remove_account", JSONObject().put("uuid", uuid), onResult)
    fun deleteInstance(id: String, onResult: (Result<Any?>) -> Unit) =
        call("delete_instance", JSONObject().put("id", id), onResult)
    fun listInstanceGroups(onResult: (Result<JSONArray>) -> Unit) =
        callArr("list_instance_groups", null, onResult)

    fun createInstanceGroup(name: String, color: String?, onResult: (Result<JSONObject>) -> Unit) =
        callObj(
            "create_instance_group",
            JSONObject()
                .put("name", name)
                .put("color", color ?: JSONObject.NULL),
            onResult,
        )

    fun deleteInstanceGroup(id: String, onResult: (Result<Any?>) -> Unit = {}) =
        call("delete_instance_group", JSONObject().put("id", id), onResult)

    fun renameInstanceGroup(id: String, name: String, color: String?, onResult: (Result<Any?>) -> Unit = {}) =
        call(
            "rename_instance_group",
            JSONObject()
                .put("id", id)
                .put("name", name)
                .put("color", color ?: JSONObject.NULL),
            onResult,
        )

    fun reorderInstanceGroups(ids: List<String>, onResult: (Result<JSONArray>) -> Unit = {}) =
        callArr("reorder_instance_groups", JSONObject().put("ids", JSONArray(ids)), onResult)

    /** accounts */
    fun listAccounts(onResult: (Result<JSONArray>) -> Unit) = callArr("list_accounts", null, onResult)
    fun addAccount(username: String, onResult: (Result<Any?>) -> Unit) =
        call("add_account", JSONObject().put("username", username), onResult)
    /**
     * Uses the same add_account command as addAccount, but parses the reply as an object instead
     * of delivering the raw string.
     */
    fun loginOffline(username: String, onResult: (Result<JSONObject>) -> Unit) =
        callObj("add_account", JSONObject().put("username", username), onResult)
    fun removeAccount(uuid: String, onResult: (Result<Any?>) -> Unit) =
        call("remove_account", JSONObject().put("uuid", uuid), onResult)
    fun selectAccount(uuid: String, onResult: (Result<Any?>) -> Unit = {}) =
        call("select_account", JSONObject().put("uuid", uuid), onResult)

    /** MS OAuth */
    fun loginMsStart(onResult: (Result<JSONObject>) -> Unit) = callObj("login_ms_start", null, onResult)
    fun loginMsPoll(onResult: (Result<JSONObject>) -> Unit) = callObj("login_ms_poll", null, onResult)

    /** launch */
    fun launchGame(instanceId: String, server: String?, onResult: (Result<Any?>) -> Unit) {
        val p = JSONObject().put("instanceId", instanceId)
        // A null or blank server is left out, and a non-blank one is sent under the "world" key,
        // which also changes the dedup key.
        if (!server.isNullOrBlank()) p.put("world", server)
        call("launch_game", p, onResult)
    }
    fun playtimeStats(onResult: (Result<JSONObject>) -> Unit) = callObj("playtime_stats", null, onResult)
    fun fetchNews(onResult: (Result<JSONArray>) -> Unit) = callArr("fetch_news", null, onResult)
    fun isGameRunning(onResult: (Result<Boolean>) -> Unit) {
        // Only the trimmed text "true" gives true, so a reply such as "True" or "1" gives false.
        call("is_game_running", null) { r -> onResult(r.mapCatching { it.trim() == "true" }) }
    }
    fun killGame(onResult: (Result<Any?>) -> Unit) = call("kill_game", null, onResult)
    fun checkRendererHealth(instanceId: String, onResult: (Result<JSONObject>) -> Unit) =
        callObj("check_renderer_health", JSONObject().put("instanceId", instanceId), onResult)
    fun checkRendererHealthLatest(onResult: (Result<JSONObject>) -> Unit) =
        callObj("check_renderer_health_latest", null, onResult)

    /** settings */
    fun getSettings(onResult: (Result<JSONObject>) -> Unit) = callObj("get_settings", null, onResult)
    /**
     * Like updateInstance, the patch is nested under the "patch" key.
     */
    fun updateSettings(patch: JSONObject, onResult: (Result<Any?>) -> Unit) =
        call("update_settings", JSONObject().put("patch", patch), onResult)
    fun autoDetectMemory(onResult: (Result<JSONObject>) -> Unit) = callObj("auto_detect_memory", null, onResult)
    fun storageStats(onResult: (Result<JSONObject>) -> Unit) = callObj("get_storage_stats", null, onResult)

    /** 快捷栏 pins */
    fun getPins(onResult: (Result<JSONArray>) -> Unit) = callArr("get_pins", null, onResult)
    fun setPins(items: JSONArray, onResult: (Result<Any?>) -> Unit = {}) =
        call("set_pins", JSONObject().put("items", items), onResult)

    /** 插件 */
    fun getPlugins(onResult: (Result<JSONArray>) -> Unit) = callArr("get_plugins", null, onResult)
    fun refreshPluginManifest(onResult: (Result<JSONArray>) -> Unit) =
        callArr("refresh_plugin_manifest", null, onResult)
    fun getPluginSetupStatus(onResult: (Result<JSONObject>) -> Unit) =
        callObj("get_plugin_setup_status", null, onResult)
    fun installRecommendedPlugins(onResult: (Result<Any?>) -> Unit = {}) =
        call("install_recommended_plugins", null, onResult)

    /** hosted server */
    fun listHostedServers(onResult: (Result<JSONArray>) -> Unit) = callArr("list_hosted_servers", null, onResult)

    /** 通用 getLoaderVersions */
    fun getLoaderVersions(loader: String, mcVersion: String, onResult: (Result<JSONArray>) -> Unit) =
        callArr("get_loader_versions", JSONObject().put("loader", loader).put("mcVersion", mcVersion), onResult)

    /** 取消进行中的安装任务 */
    fun cancelInstall(taskId: Long, onResult: (Result<Any?>) -> Unit) =
        call("cancel_install", JSONObject().put("taskId", taskId), onResult)

    companion object {
        private const val TAG = "QookixApi"
        // These are matched as substrings, so cancel_install and install_content both count as
        // long tasks because they contain "install".
        private val LONG_TASK_HINTS = listOf(
            "install", "import", "download",
            "launch", "modpack", "extract", "unpack",
            "upload", "backup", "restore", "repair",
        )
        // These names contain none of the hint substrings, so they are listed exactly.
        private val LONG_TASK_EXACT = setOf(
            "check_updates", "check_for_update", "apply_update",
            "export_instance_logs",
            "export_control_layout",
        )
        /** 有副作用 / 不允许并发重复调用的命令 → 按 [cmd|json] 去重 */
        private val SIDE_EFFECT_COMMANDS = setOf(
            "launch_game", "start_hosted_server", "stop_hosted_server",
            "create_instance", "delete_instance", "install_game",
            "install_content", "install_modpack", "import_modpack",
        )
        // The set lives in the companion object, so it is shared by every QookixApi instance, and
        // it is safe to update from the bridge's callback thread.
        private val inFlight = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()

        /** 长任务返回 0，其余命令 120 秒。 */
        internal fun timeoutFor(cmd: String): Long {
            // Exact names are checked first, and both checks return the same 0L.
            if (cmd in LONG_TASK_EXACT) return 0L
            if (LONG_TASK_HINTS.any { cmd.contains(it) }) return 0L
            // 120000 ms is 120 seconds, for example for get_settings.
            return 120_000L
        }
    }
}

/** 把原始错误文本映射为本地化短句；无匹配时原样返回（已去除首尾空白） */
fun friendlyError(context: Context, raw: String?): String {
    // A null or all-whitespace input ends up empty and gets the generic unknown-error message.
    val t = raw?.trim().orEmpty()
    if (t.isEmpty()) return context.getString(R.string.error_unknown)
    // Matching uses the lowercased copy, but the fallback returns the trimmed text with its
    // original case.
    val s = t.lowercase()
    // The first matching branch wins, so "failed to fetch: timed out" maps to the network message,
    // not the server one.
    return when {
        s.contains("failed to search modrinth") || s.contains("failed to search curseforge") ||
            s.contains("error sending request") || s.contains("dns error") ||
            s.contains("connection refused") || s.contains("connection reset") ||
            s.contains("timed out") || s.contains("timeout") ||
            s.contains("network is unreachable") || s.contains("no address associated") ->
            context.getString(R.string.error_network)
        // "status 5" matches any 5xx code, for example "status 503".
        s.contains("failed to fetch") || s.contains("status 5") ->
            context.getString(R.string.error_server)
        s.contains("status 404") ->
            context.getString(R.string.error_not_found)
        s.contains("status 429") || s.contains("rate limit") ->
            context.getString(R.string.error_rate_limited)
        s.contains("permission denied") || s.contains("eacces") ->
            context.getString(R.string.error_perm)
        s.contains("no space left") || s.contains("enospc") ->
            context.getString(R.string.error_storage)
        // "not found" would also match a 404 text, but the earlier status 404 branch catches that
        // first.
        s.contains("no such file") || s.contains("not found") ->
            context.getString(R.string.error_missing_file)
        s.contains("missing required key") || s.contains("invalid args") ->
            context.getString(R.string.error_invalid_arg)
        else -> t
    }
}

/** 与 [org.json.JSONObject.optString] 相比：缺省/null/空白值一律 null，不返回字符串 "null"。 */
fun JSONObject.optText(key: String): String? {
    // Returns null both for a missing key and for a key holding JSONObject.NULL.
    if (!has(key) || isNull(key)) return null
    // optString turns a non-string value into text, so a number 5 comes back as "5".
    val s = optString(key)
    if (s.isBlank()) return null
    return s
}
