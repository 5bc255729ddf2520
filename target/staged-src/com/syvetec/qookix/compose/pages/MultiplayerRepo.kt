package com.syvetec.qookix.compose.pages

import android.util.Log
import com.syvetec.qookix.compose.bridge.QookixApi
import org.json.JSONArray
import org.json.JSONObject

/**
 * Wraps QookixApi calls for hosted servers. Results arrive through callbacks, not return values.
 */
class MultiplayerRepo(private val api: QookixApi) {

    fun loadServers(onResult: (Result<List<ServerUi>>) -> Unit) {
        api.listHostedServers { r ->
            r.fold(
                onSuccess = { arr ->
                    onResult(Result.success(parseServers(arr)))
                },
                onFailure = { e ->
                    Log.w(TAG, "拉服务器列表失败: ${e.message}")
                    onResult(Result.failure(e))
                }
            )
        }
    }

    /**
     * The raw API result is passed through untyped. Start and stop differ only in the command
     * name.
     */
    fun start(id: String, onResult: (Result<Any?>) -> Unit) {
        api.callRaw("start_hosted_server", JSONObject().put("id", id), onResult)
    }

    fun stop(id: String, onResult: (Result<Any?>) -> Unit) {
        api.callRaw("stop_hosted_server", JSONObject().put("id", id), onResult)
    }

    companion object {
        private const val TAG = "MultiplayerRepo"

        /**
         * Any exception during parsing yields an empty list, so loadServers then reports success
         * with no servers.
         */
        fun parseServers(json: JSONArray): List<ServerUi> = try {
            val out = ArrayList<ServerUi>(json.length())
            for (i in 0 until json.length()) {
                val obj = json.optJSONObject(i) ?: continue
                // Entries that are not objects or have a blank id are skipped, because start and
                // stop need the id.
                val id = obj.optString("id").takeIf { it.isNotBlank() } ?: continue
                // Blank fields fall back to the defaults "Server" and "paper". The version is read
                // from "mc_version", then from "mcVersion".
                out.add(
                    ServerUi(
                        id = id,
                        name = obj.optString("name").ifBlank { "Server" },
                        core = obj.optString("core").ifBlank { "paper" },
                        mcVersion = obj.optString("mc_version").ifBlank { obj.optString("mcVersion") },
                        running = obj.optBoolean("running", false),
                        address = obj.optString("address"),
                    )
                )
            }
            out
        } catch (e: Exception) {
            Log.w(TAG, "解析服务器列表失败", e)
            emptyList()
        }
    }
}
