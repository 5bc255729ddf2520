// Part of the native core's stand-in (see TauriBridge.kt): the core's state, kept as JSON files under the app's
// filesDir (the application that ActivityThread runs, as a native library would see it). Reads and writes of one
// file are serialized, so commands may run on several threads at once.
package com.syvetec.qookix.tauri

import android.app.ActivityThread
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

internal object CoreFiles {
    private val lock = Any()

    /** The app's filesDir, looked up at each call (a new app under test gets a new one). */
    fun dir(): File = ActivityThread.currentApplication().filesDir

    fun readObject(name: String): JSONObject = synchronized(lock) {
        read(name)?.let { JSONObject(it) } ?: JSONObject()
    }

    fun readArray(name: String): JSONArray = synchronized(lock) {
        read(name)?.let { JSONArray(it) } ?: JSONArray()
    }

    fun write(name: String, value: Any) = synchronized(lock) {
        val file = File(dir(), name)
        file.parentFile?.mkdirs()
        val tmp = File(file.path + ".tmp")
        tmp.writeText(value.toString())
        if (!tmp.renameTo(file)) {
            file.writeText(value.toString())
            tmp.delete()
        }
    }

    /** Reads, changes and writes back one object file as a single step. */
    fun updateObject(name: String, change: (JSONObject) -> Unit): JSONObject = synchronized(lock) {
        val obj = readObject(name)
        change(obj)
        write(name, obj)
        obj
    }

    /** A data file of the stand-in (stubs/data/NAME), read as the class-path resource data/NAME. */
    fun data(name: String): String = CoreFiles::class.java.getResourceAsStream("/data/$name")!!.bufferedReader().use { it.readText() }

    private fun read(name: String): String? =
        File(dir(), name).takeIf { it.isFile }?.readText()?.takeIf { it.isNotBlank() }
}
