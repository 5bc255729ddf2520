// Part of the native core's stand-in (see TauriBridge.kt): launcher settings, kept in filesDir/settings.json, and
// the screen orientation request.
package com.syvetec.qookix.tauri

import org.json.JSONObject

internal object SettingsCommands : CommandArea {
    private const val FILE = "settings.json"
    private val orientations = setOf("system", "landscape", "portrait")

    override fun register(commands: MutableMap<String, Handler>) {
        commands["get_settings"] = { CoreFiles.readObject(FILE) }
        // The patch's keys replace the stored ones; the other stored keys stay.
        commands["update_settings"] = { args ->
            val patch = args.required("patch") as? JSONObject
                ?: throw CoreError("unknown", "invalid args: patch must be an object")
            CoreFiles.updateObject(FILE) { stored -> patch.keys().forEach { stored.put(it, patch.get(it)) } }
        }
        // Answered once the mode is known; there is no window here to turn.
        commands["set_orientation"] = { args ->
            val mode = args.required("mode").toString()
            if (mode !in orientations) throw CoreError("unknown", "invalid args: unknown orientation $mode")
            null
        }
    }
}
