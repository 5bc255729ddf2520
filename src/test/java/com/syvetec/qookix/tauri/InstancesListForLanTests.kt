package com.syvetec.qookix.tauri

import org.json.JSONArray

/**
 * list_instances for the LAN upload tests until the Instances area (issue 6) brings the real one; that one replaces
 * this (putIfAbsent here), and then this file goes.
 */
internal object InstancesListForLanTests : CommandArea {
    override fun register(commands: MutableMap<String, Handler>) {
        commands.putIfAbsent("list_instances") { JSONArray(InstanceStore.all()) }
    }
}
