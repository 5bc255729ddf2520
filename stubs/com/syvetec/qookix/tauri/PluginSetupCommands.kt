// Part of the native core's stand-in (see TauriBridge.kt): the first-run setup of the recommended launcher plugins.
// The plugin catalog (the manifest the core downloads) is the data file stubs/data/plugin-manifest.json; the installed
// plugins are kept in filesDir/plugins.json (first filled with the manifest's preinstalled plugins) and whether the
// setup was dismissed in filesDir/plugin-setup.json. Installing records the plugin; the download itself is not made.
package com.syvetec.qookix.tauri

import org.json.JSONArray
import org.json.JSONObject

internal object PluginSetupCommands : CommandArea {
    private const val INSTALLED = "plugins.json"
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
                val installed = installed().filterNot { it.optString("id") == id } + JSONObject().put("id", id)
                    .put("name", p.getString("name")).put("version", p.optString("version")).put("description", p.optString("description"))
                    .put("enabled", true)
                CoreFiles.write(INSTALLED, JSONArray(installed))
                progress("done", id, "已安装 ${p.getString("name")}", i + 1, missing.size)
            }
            JSONObject().put("failed", JSONArray())
        }
        commands["dismiss_plugin_setup"] = { CoreFiles.updateObject(SETUP) { it.put("dismissed", true) }; null }
    }

    private fun progress(phase: String, id: String, message: String, done: Int, total: Int) = Commands.emit("plugin://progress",
        JSONObject().put("phase", phase).put("id", id).put("message", message).put("done", done).put("total", total))

    private fun catalog(): List<JSONObject> =
        JSONObject(stubData("plugin-manifest.json")).getJSONArray("plugins").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /** The installed plugins; before the first install they are the manifest's preinstalled ones. */
    private fun installed(): List<JSONObject> {
        val stored = CoreFiles.readArray(INSTALLED).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        if (java.io.File(CoreFiles.dir(), INSTALLED).isFile) return stored
        return catalog().filter { it.optBoolean("preinstalled") }.map { p ->
            JSONObject().put("id", p.getString("id")).put("name", p.getString("name")).put("version", p.optString("version"))
                .put("description", p.optString("description")).put("enabled", true)
        }
    }

    /** The catalog's recommended plugins that are not installed. */
    private fun missing(): List<JSONObject> {
        val have = installed().map { it.optString("id") }.toSet()
        return catalog().filter { it.optBoolean("recommended") && it.getString("id") !in have }
    }
}
