// Part of the native core's stand-in (see TauriBridge.kt): the first-run setup of the recommended launcher plugins.
// The plugins and the installed ones are the plugin hub's (PluginCommands.kt: its manifest and filesDir/plugins.json);
// whether the setup was dismissed is kept in filesDir/plugin-setup.json. Installing records the plugin; the download
// itself is not made.
package com.syvetec.qookix.tauri

import org.json.JSONArray
import org.json.JSONObject

internal object PluginSetupCommands : CommandArea {
    private const val SETUP = "plugin-setup.json"

    override fun register(commands: MutableMap<String, Handler>) {
        commands["get_plugin_setup_status"] = {
            val missing = missing()
            JSONObject().put("needed", missing.isNotEmpty()).put("dismissed", CoreFiles.readObject(SETUP).optBoolean("dismissed"))
                .put("ready", missing.isEmpty()).put("initialized", true)
                .put("missing", JSONArray(missing.map { JSONObject().put("id", it.getString("id")).put("name", it.getString("name")) }))
        }
        // Installs each missing recommended plugin in turn, reporting plugin://progress as it goes.
        commands["install_recommended_plugins"] = {
            val missing = missing()
            missing.forEachIndexed { i, p ->
                val id = p.getString("id")
                progress("start", id, "正在安装 ${p.getString("name")}", i, missing.size)
                PluginCommands.change { list -> list.filterNot { it.optString("id") == id } + PluginCommands.entry(p) }
                progress("done", id, "已安装 ${p.getString("name")}", i + 1, missing.size)
            }
            JSONObject().put("failed", JSONArray())
        }
        commands["dismiss_plugin_setup"] = { CoreFiles.updateObject(SETUP) { it.put("dismissed", true) }; null }
    }

    private fun progress(phase: String, id: String, message: String, done: Int, total: Int) = Commands.emit("plugin://progress",
        JSONObject().put("phase", phase).put("id", id).put("message", message).put("done", done).put("total", total))

    /** The manifest's recommended plugins that are not installed. */
    private fun missing(): List<JSONObject> {
        val have = PluginCommands.installed().let { a -> (0 until a.length()).map { a.getJSONObject(it).optString("id") } }.toSet()
        val catalog = PluginCommands.manifest().getJSONArray("plugins").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        return catalog.filter { it.optBoolean("recommended") && it.getString("id") !in have }
    }
}
