// Part of the native core's stand-in (see TauriBridge.kt): the launcher's plugin hub. The plugins come from the
// plugin manifest data file (stubs/data/plugin-manifest.json; the manifest server is not rebuilt); the installed ones
// and their enabled state are kept in filesDir/plugins.json, first filled with the manifest's preinstalled plugins.
// The manifest URL the user sets is kept in filesDir/plugin-manifest-url.json.
package com.syvetec.qookix.tauri

import org.json.JSONArray
import org.json.JSONObject

internal object PluginCommands : CommandArea {
    private const val FILE = "plugins.json"
    private const val URL_FILE = "plugin-manifest-url.json"

    override fun register(commands: MutableMap<String, Handler>) {
        commands["get_plugins"] = { installed() }
        commands["refresh_plugin_manifest"] = { manifest().getJSONArray("plugins") }
        commands["get_plugin_manifest_url"] = {
            CoreFiles.readObject(URL_FILE).optString("url").ifBlank { manifest().getString("url") }
        }
        commands["set_plugin_manifest_url"] = { args ->
            val url = args.required("url").toString().trim()
            if (!url.startsWith("https://") && !url.startsWith("http://")) throw CoreError("unknown", "invalid args: not a URL: $url")
            CoreFiles.write(URL_FILE, JSONObject().put("url", url))
            null
        }
        commands["set_plugin_enabled"] = { args ->
            val id = args.required("id").toString()
            val enabled = args.optBoolean("enabled", true)
            change { list -> list.onEach { if (it.optString("id") == id) it.put("enabled", enabled) }.also { found(it, id) } }
        }
        commands["uninstall_plugin"] = { args ->
            val id = args.required("id").toString()
            change { list -> found(list, id).filterNot { it.optString("id") == id } }
        }
    }

    fun manifest() = JSONObject(CoreFiles.data("plugin-manifest.json"))

    /** The installed plugins; the first read takes the manifest's preinstalled ones. */
    fun installed(): JSONArray = synchronized(this) {
        if (!java.io.File(CoreFiles.dir(), FILE).isFile) {
            val plugins = manifest().getJSONArray("plugins")
            val seeded = (0 until plugins.length()).map { plugins.getJSONObject(it) }.filter { it.optBoolean("preinstalled") }.map(::entry)
            CoreFiles.write(FILE, JSONArray(seeded))
        }
        CoreFiles.readArray(FILE)
    }

    /** The installed plugin's record of manifest plugin [p], enabled. */
    fun entry(p: JSONObject): JSONObject = JSONObject().put("id", p.getString("id")).put("name", p.getString("name"))
        .put("version", p.optString("version")).put("description", p.optString("description")).put("enabled", true)

    fun change(edit: (List<JSONObject>) -> List<JSONObject>): JSONArray = synchronized(this) {
        val list = installed().let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        JSONArray(edit(list)).also { CoreFiles.write(FILE, it) }
    }

    private fun found(list: List<JSONObject>, id: String) =
        list.also { if (it.none { p -> p.optString("id") == id }) throw CoreError("not_found", "plugin not installed: $id") }
}
