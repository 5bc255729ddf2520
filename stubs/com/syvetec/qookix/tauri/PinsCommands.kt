// Part of the native core's stand-in (see TauriBridge.kt): the pinned instance ids, kept in filesDir/pins.json.
// get_pins is also the front end's readiness probe.
package com.syvetec.qookix.tauri

import org.json.JSONArray

internal object PinsCommands : CommandArea {
    private const val FILE = "pins.json"

    override fun register(commands: MutableMap<String, Handler>) {
        commands["get_pins"] = { CoreFiles.readArray(FILE) }
        commands["set_pins"] = { args ->
            val items = args.required("items") as? JSONArray
                ?: throw CoreError("unknown", "invalid args: items must be an array")
            CoreFiles.write(FILE, items)
            null
        }
    }
}
