package com.syvetec.qookix.tauri

import org.json.JSONArray
import org.json.JSONObject

/**
 * Test fixture until issues 6 and 7 land: answers list_instances and list_accounts from the files those areas keep
 * (instances.json through InstanceStore, accounts.json), so Home can be tested with seeded state. Their own handlers
 * take precedence (putIfAbsent here; they assign), so this is dead once they are on main.
 */
internal object PendingAreaCommands : CommandArea {
    override fun register(commands: MutableMap<String, Handler>) {
        commands.putIfAbsent("list_instances") { JSONArray(InstanceStore.all()) }
        commands.putIfAbsent("list_accounts") { CoreFiles.readArray("accounts.json") }
    }
}

/** Seeds an instance the way create_instance and install_game leave it; [files] lays out what the install writes. */
internal fun seedInstance(id: String, name: String, installed: Boolean = true, files: Boolean = true) {
    InstanceStore.put(JSONObject().put("id", id).put("name", name).put("version_id", "1.20.1").put("mc_version", "1.20.1")
        .put("loader", "vanilla").put("loader_version", "").put("installed", installed))
    if (files) {
        val dir = InstanceStore.dir(id)
        java.io.File(dir, "versions/1.20.1").mkdirs()
        java.io.File(dir, "versions/1.20.1/1.20.1.json").writeText("""{"id":"1.20.1"}""")
        java.io.File(dir, "libraries").mkdirs()
        java.io.File(dir, "assets/indexes").mkdirs()
    }
}

/** Seeds an offline account the way add_account would. */
internal fun seedAccount(name: String) =
    CoreFiles.write("accounts.json", JSONArray().put(JSONObject().put("uuid", "uuid-$name").put("username", name).put("type", "offline")))
