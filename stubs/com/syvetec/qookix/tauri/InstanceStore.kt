// Part of the native core's stand-in (see TauriBridge.kt): the game instances every area reads and writes, kept in
// filesDir/instances.json (one object per instance, the fields list_instances and get_instance answer), each with
// its folder under the game root (SettingsPaneCommands.gameRoot); the state://dirty event the core sends after a
// change; task ids for progress.
package com.syvetec.qookix.tauri

import java.io.File
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONArray
import org.json.JSONObject

internal object InstanceStore {
    private const val FILE = "instances.json"
    private val revision = AtomicLong()
    private val taskIds = AtomicLong()

    fun all(): List<JSONObject> = CoreFiles.readArray(FILE).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    fun get(id: String): JSONObject =
        all().firstOrNull { it.optString("id") == id } ?: throw CoreError("not_found", "instance not found: $id")

    /** Adds the instance, or replaces the one with its id in its place. */
    fun put(instance: JSONObject) = synchronized(this) {
        val id = instance.getString("id")
        val list = all().toMutableList()
        val at = list.indexOfFirst { it.optString("id") == id }
        if (at < 0) list += instance else list[at] = instance
        CoreFiles.write(FILE, JSONArray(list))
        dir(id).mkdirs()
    }

    fun remove(id: String) = synchronized(this) {
        get(id)
        CoreFiles.write(FILE, JSONArray(all().filterNot { it.optString("id") == id }))
        dir(id).deleteRecursively()
    }

    fun dir(id: String): File = File(SettingsPaneCommands.gameRoot(), id)

    /** Tells the front end that stored state changed (scope: instances, servers or all). */
    fun dirty(scope: String) =
        Commands.emit("state://dirty", JSONObject().put("revision", revision.incrementAndGet()).put("scope", scope))

    fun nextTaskId(): Long = taskIds.incrementAndGet()
}
