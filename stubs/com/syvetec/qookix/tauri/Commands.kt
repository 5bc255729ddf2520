// Part of the native core's stand-in (see TauriBridge.kt): the command registry. Each area of the core has its own
// file in this package holding an `internal object XxxCommands : CommandArea`; the registry finds them all in the
// package, so an area is added by adding its file.
package com.syvetec.qookix.tauri

import com.syvetec.qookix.compose.bridge.RustBridge
import java.io.File
import java.net.JarURLConnection
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

/** A command: takes the payload object, returns the reply's data (JSONObject, JSONArray, String, number, Boolean or null). */
internal typealias Handler = (JSONObject) -> Any?

/** One area's commands. */
internal interface CommandArea {
    fun register(commands: MutableMap<String, Handler>)
}

/** A failure the core reports in its envelope; code is one of network, timeout, not_found, auth, parse, io, unknown. */
internal class CoreError(val code: String, override val message: String, val retryable: Boolean = false) : Exception(message)

internal object Commands {
    private val handlers: Map<String, Handler> by lazy {
        val map = HashMap<String, Handler>()
        areas().forEach { it.register(map) }
        map
    }

    /** Commands being answered right now (the host driver waits for them). */
    val inFlight = AtomicInteger()

    fun handler(cmd: String): Handler? = handlers[cmd]

    /** Sends an event the way the core does, through RustBridge.deliverEvent. */
    fun emit(event: String, payload: Any) = RustBridge.deliverEvent(event, payload.toString())

    private fun areas(): List<CommandArea> {
        val loader = CommandArea::class.java.classLoader!!
        val pkg = CommandArea::class.java.name.substringBeforeLast('.')
        val dir = pkg.replace('.', '/')
        val names = loader.getResources(dir).toList().flatMap { url ->
            when (url.protocol) {
                "file" -> File(url.toURI()).list().orEmpty().toList()
                "jar" -> (url.openConnection() as JarURLConnection).jarFile.entries().toList()
                    .map { it.name }
                    .filter { it.startsWith("$dir/") && '/' !in it.removePrefix("$dir/") }
                    .map { it.substringAfterLast('/') }
                else -> emptyList()
            }
        }
        return names.filter { it.endsWith(".class") && '$' !in it }
            .map { Class.forName("$pkg.${it.removeSuffix(".class")}", true, loader) }
            .filter { it != CommandArea::class.java && CommandArea::class.java.isAssignableFrom(it) }
            .map { it.getField("INSTANCE").get(null) as CommandArea }
    }
}

/** Reads a required key of the payload, failing the way the core does when it is absent. */
internal fun JSONObject.required(key: String): Any =
    opt(key)?.takeIf { it != JSONObject.NULL } ?: throw CoreError("unknown", "invalid args: missing required key $key")
