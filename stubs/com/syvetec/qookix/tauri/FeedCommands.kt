// Part of the native core's stand-in (see TauriBridge.kt): what the core fetches from outside for Home and the
// update check. The news feed and the release list are not fetched here: they are read from small data files in
// stubs/data (news.json, releases.json), which the handlers sort and compare as the core does with what it fetches.
package com.syvetec.qookix.tauri

import com.syvetec.qookix.BuildConfig
import org.json.JSONArray
import org.json.JSONObject

internal object FeedCommands : CommandArea {
    /** Update channels and the release channels each one takes. */
    private val channels = mapOf("stable" to setOf("stable"), "rc" to setOf("stable", "rc"), "beta" to setOf("stable", "rc", "beta"))

    override fun register(commands: MutableMap<String, Handler>) {
        // Newest first; an item needs a title and a link.
        commands["fetch_news"] = {
            JSONArray(objects(CoreFiles.data("news.json")).filter { it.optString("title").isNotBlank() && it.optString("url").isNotBlank() }
                .sortedByDescending { it.optLong("time") })
        }
        // The newest release of the stored update channel, and whether it is newer than this app.
        commands["check_for_update"] = {
            val channel = CoreFiles.readObject("settings.json").optString("update_channel").ifBlank { "stable" }
            val allowed = channels[channel] ?: throw CoreError("unknown", "invalid update channel: $channel")
            val latest = objects(CoreFiles.data("releases.json")).filter { it.optString("channel") in allowed }
                .maxWithOrNull { a, b -> compareVersions(a.getString("version"), b.getString("version")) }
            val available = latest != null && compareVersions(latest.getString("version"), BuildConfig.VERSION_NAME) > 0
            JSONObject().put("available", available).put("current", BuildConfig.VERSION_NAME).put("channel", channel)
                .put("version", if (available) latest!!.getString("version") else BuildConfig.VERSION_NAME)
                .put("notes", if (available) latest!!.optString("notes") else "")
        }
    }

    private fun objects(text: String): List<JSONObject> = JSONArray(text).let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it) } }

    /**
     * Orders versions like 0.2.2-beta38: the numbers first, then a final release above its rc, an rc above its beta,
     * then the pre-release's number.
     */
    fun compareVersions(a: String, b: String): Int {
        fun parts(v: String): List<Int> {
            val core = v.substringBefore('-').split('.').map { it.toIntOrNull() ?: 0 }
            val pre = v.substringAfter('-', "")
            val rank = when { pre.isEmpty() -> 2; pre.startsWith("rc") -> 1; else -> 0 }
            return (core + List(maxOf(0, 3 - core.size)) { 0 }).take(3) + rank + (pre.filter { it.isDigit() }.toIntOrNull() ?: 0)
        }
        return parts(a).zip(parts(b)).map { (x, y) -> x.compareTo(y) }.firstOrNull { it != 0 } ?: 0
    }
}
