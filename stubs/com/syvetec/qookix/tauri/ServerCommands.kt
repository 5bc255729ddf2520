// Part of the native core's stand-in (see TauriBridge.kt): hosted game servers. Each server is a record in
// filesDir/servers.json and a folder at DataDirs.serverDir holding its server.properties, eula.txt, core jar, log
// (logs/latest.log) and plugins. The game server itself is not rebuilt: start marks it running and writes its
// start-up lines to the log, console commands are echoed there with a reply, stop ends it. Paper's versions come
// from stubs/data/paper_versions.json; memory figures from the device's ActivityManager; the folder and battery
// requests go out as Android intents.
package com.syvetec.qookix.tauri

import android.app.ActivityManager
import android.app.ActivityThread
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.syvetec.qookix.DataDirs
import java.io.File
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

internal object ServerCommands : CommandArea {
    private const val FILE = "servers.json"
    private const val LOG = "logs/latest.log"
    private val CORES = setOf("paper", "vanilla", "fabric")
    private const val MAX_LOG_LINES = 2000

    /** The server.properties a new server starts with (the game's own defaults). */
    private val DEFAULT_PROPERTIES = linkedMapOf(
        "motd" to "A Minecraft Server", "difficulty" to "easy", "gamemode" to "survival", "max-players" to "20",
        "online-mode" to "true", "pvp" to "true", "view-distance" to "10", "simulation-distance" to "10",
        "white-list" to "false", "level-name" to "world", "level-seed" to "", "server-port" to "25565",
        "spawn-protection" to "16",
    )

    override fun register(commands: MutableMap<String, Handler>) {
        commands["list_hosted_servers"] = { JSONArray(all().map { view(it) }) }
        commands["get_hosted_server"] = { args -> view(get(args.str("id"))) }
        commands["create_hosted_server"] = { args -> create(args) }
        commands["update_hosted_server"] = { args -> update(args.required("patch") as JSONObject) }
        commands["delete_hosted_server"] = { args -> delete(args.str("id")) }
        commands["get_hosted_server_properties"] = { args -> properties(get(args.str("id"))) }
        commands["set_hosted_server_properties"] = { args -> setProperties(get(args.str("id")), args.required("patch") as JSONObject) }
        commands["hosted_server_address"] = { args -> address(get(args.str("id"))) }
        commands["hosted_server_core_installed"] = { args -> get(args.str("id")).optBoolean("core_installed") }
        commands["hosted_server_runtime"] = { args ->
            val s = get(args.str("id"))
            JSONObject().put("running", s.optBoolean("running")).put("exitNote", s.opt("exit_note") ?: JSONObject.NULL)
        }
        commands["install_hosted_server_core"] = { args -> installCore(get(args.str("id"))) }
        commands["start_hosted_server"] = { args -> start(get(args.str("id"))) }
        commands["stop_hosted_server"] = { args -> stop(get(args.str("id"))) }
        commands["read_hosted_server_log"] = { args -> JSONArray(logLines(get(args.str("id")))) }
        commands["server_console_command"] = { args -> console(get(args.str("id")), args.str("command")) }
        commands["list_paper_versions"] = { JSONArray(paperVersions().map { it.getString("version") }) }
        commands["list_server_plugins"] = { args ->
            val plugins = File(dir(get(args.str("serverId"))), "plugins").listFiles().orEmpty()
                .filter { it.isFile && it.name.endsWith(".jar") }.sortedBy { it.name.lowercase() }
            JSONArray(plugins.map { JSONObject().put("fileName", it.name).put("size", it.length()) })
        }
        commands["delete_server_plugin"] = { args ->
            val plugins = File(dir(get(args.str("serverId"))), "plugins")
            val file = inside(plugins, args.str("fileName"))
            if (!file.isFile) throw CoreError("not_found", "plugin not found: ${args.str("fileName")}")
            file.delete()
            null
        }
        commands["open_hosted_server_directory"] = { args -> openFolder(dir(get(args.str("id")))) }
        commands["open_hosted_server_folder"] = { args ->
            val sub = args.optString("sub").takeIf { !args.isNull("sub") && it.isNotBlank() }
            val base = dir(get(args.str("id")))
            val folder = if (sub == null) base else inside(base, sub).apply { mkdirs() }
            openFolder(folder)
        }
        commands["suggest_server_memory"] = {
            val max = suggestedMax()
            JSONObject().put("minMemoryMb", (max / 2).coerceAtLeast(512)).put("maxMemoryMb", max)
        }
        commands["device_available_memory_mb"] = { memoryInfo().availMem / MB }
        commands["request_battery_unrestricted"] = {
            val app = ActivityThread.currentApplication()
            startIntent(
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + app.packageName)),
            )
            null
        }
        // The server's own files, relative to its folder.
        commands["list_hosted_server_dir"] = { args ->
            val base = dir(get(args.str("id")))
            val folder = inside(base, args.optString("rel"))
            if (!folder.isDirectory) throw CoreError("not_found", "no such directory: ${args.optString("rel")}")
            JSONObject().put("entries", JSONArray(folder.listFiles().orEmpty().map { entry(base, it) }))
        }
        commands["read_hosted_server_file"] = { args ->
            val file = inside(dir(get(args.str("id"))), args.str("rel"))
            if (!file.isFile) throw CoreError("not_found", "no such file: ${args.str("rel")}")
            file.readText()
        }
        commands["write_hosted_server_file"] = { args ->
            val file = inside(dir(get(args.str("id"))), args.str("rel"))
            file.parentFile?.mkdirs()
            file.writeText(args.str("content"))
            null
        }
        commands["create_hosted_server_entry"] = { args ->
            val file = inside(dir(get(args.str("id"))), args.str("rel"))
            if (file.exists()) throw CoreError("unknown", "already exists: ${args.str("rel")}")
            if (args.optBoolean("isDir")) file.mkdirs() else file.apply { parentFile?.mkdirs() }.createNewFile()
            null
        }
        commands["rename_hosted_server_path"] = { args ->
            val file = inside(dir(get(args.str("id"))), args.str("rel"))
            val target = inside(file.parentFile!!, args.str("newName"))
            if (!file.exists()) throw CoreError("not_found", "no such file: ${args.str("rel")}")
            if (target.exists() || !file.renameTo(target)) throw CoreError("io", "cannot rename to ${args.str("newName")}")
            null
        }
        commands["delete_hosted_server_path"] = { args ->
            val base = dir(get(args.str("id")))
            val file = inside(base, args.str("rel"))
            if (file == base) throw CoreError("unknown", "invalid args: cannot delete the server folder")
            if (!file.deleteRecursively()) throw CoreError("io", "cannot delete ${args.str("rel")}")
            null
        }
    }

    private fun all(): List<JSONObject> = CoreFiles.readArray(FILE).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    fun get(id: String): JSONObject =
        all().firstOrNull { it.optString("id") == id } ?: throw CoreError("not_found", "server not found: $id")

    private fun put(server: JSONObject) = synchronized(this) {
        val id = server.getString("id")
        CoreFiles.write(FILE, JSONArray(all().map { if (it.optString("id") == id) server else it }))
    }

    fun dir(server: JSONObject): File = DataDirs.serverDir(CoreFiles.dir(), server.getString("id"))

    /** The fields the list and the detail page read. */
    private fun view(s: JSONObject): JSONObject = JSONObject(s.toString())
        .put("port", port(s))
        .put("address", if (s.optBoolean("running")) address(s) else "")

    private fun create(args: JSONObject): JSONObject = synchronized(this) {
        val name = args.str("name").trim()
        val core = args.str("core")
        val version = args.str("mcVersion").trim()
        if (name.isEmpty()) throw CoreError("unknown", "invalid args: name is empty")
        if (core !in CORES) throw CoreError("unknown", "invalid args: unknown core $core")
        if (version.isEmpty()) throw CoreError("unknown", "invalid args: mcVersion is empty")
        if (core == "paper" && paperVersions().none { it.getString("version") == version }) {
            throw CoreError("not_found", "no Paper build for $version")
        }
        val servers = all()
        // Each server gets the first free port from the game's default upwards.
        val used = servers.map { port(it) }.toSet()
        val port = generateSequence(25565) { it + 1 }.first { it !in used }
        val max = suggestedMax()
        val server = JSONObject()
            .put("id", UUID.randomUUID().toString().substring(0, 8))
            .put("name", name).put("core", core).put("mc_version", version)
            .put("max_memory_mb", max).put("min_memory_mb", (max / 2).coerceAtLeast(512))
            .put("eula", false).put("core_installed", false).put("running", false)
        CoreFiles.write(FILE, JSONArray(servers + server))
        val folder = dir(server).apply { mkdirs() }
        writeProperties(folder, DEFAULT_PROPERTIES + ("motd" to name) + ("server-port" to port.toString()))
        InstanceStore.dirty("servers")
        view(server)
    }

    private fun update(patch: JSONObject): JSONObject = synchronized(this) {
        val server = get(patch.getString("id"))
        if (patch.has("eula")) {
            server.put("eula", patch.getBoolean("eula"))
            File(dir(server), "eula.txt").writeText("eula=${patch.getBoolean("eula")}\n")
        }
        if (patch.has("max_memory_mb")) {
            val max = patch.getInt("max_memory_mb").coerceAtLeast(256)
            server.put("max_memory_mb", max)
            server.put("min_memory_mb", patch.optInt("min_memory_mb", server.optInt("min_memory_mb")).coerceIn(256, max))
        }
        if (patch.has("name")) server.put("name", patch.getString("name"))
        put(server)
        InstanceStore.dirty("servers")
        view(server)
    }

    private fun delete(id: String): Any? = synchronized(this) {
        val server = get(id)
        if (server.optBoolean("running")) throw CoreError("unknown", "server is running; stop it first")
        CoreFiles.write(FILE, JSONArray(all().filterNot { it.optString("id") == id }))
        dir(server).deleteRecursively()
        InstanceStore.dirty("servers")
        null
    }

    // ── server.properties ──

    private fun readProperties(server: JSONObject): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        val file = File(dir(server), "server.properties")
        if (file.isFile) {
            file.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") && '=' in it }
                .forEach { map[it.substringBefore('=').trim()] = it.substringAfter('=').trim() }
        }
        return map
    }

    private fun writeProperties(folder: File, props: Map<String, String>) {
        File(folder, "server.properties").writeText(
            "#Minecraft server properties\n" + props.entries.joinToString("") { "${it.key}=${it.value}\n" },
        )
    }

    private fun port(server: JSONObject): Int =
        runCatching { readProperties(server)["server-port"]?.toIntOrNull() }.getOrNull() ?: 25565

    /** The flat map the config tab reads: camelCase keys, numbers and booleans typed. */
    private fun properties(server: JSONObject): JSONObject {
        val out = JSONObject()
        readProperties(server).forEach { (k, v) -> out.put(camel(k), typed(v)) }
        return out
    }

    private fun setProperties(server: JSONObject, patch: JSONObject): JSONObject {
        val props = readProperties(server)
        patch.keys().forEach { key ->
            val value = patch.get(key)
            if (value is JSONObject || value is JSONArray) throw CoreError("unknown", "invalid args: $key must be a plain value")
            props[kebab(key)] = if (value == JSONObject.NULL) "" else value.toString()
        }
        writeProperties(dir(server), props)
        return properties(server)
    }

    private fun camel(key: String) = key.split('-').mapIndexed { i, p -> if (i == 0) p else p.replaceFirstChar { it.uppercase() } }.joinToString("")

    private fun kebab(key: String) = key.replace(Regex("([a-z0-9])([A-Z])")) { "${it.groupValues[1]}-${it.groupValues[2].lowercase()}" }

    private fun typed(v: String): Any = when {
        v == "true" || v == "false" -> v.toBoolean()
        v.toIntOrNull() != null -> v.toInt()
        else -> v
    }

    // ── core, run, log ──

    private fun paperVersions(): List<JSONObject> {
        val a = JSONArray(CoreFiles.data("paper_versions.json"))
        return (0 until a.length()).map { a.getJSONObject(it) }
            .sortedWith(compareByDescending<JSONObject> { versionKey(it.getString("version")) })
    }

    private fun versionKey(v: String): Long = v.split('.').map { it.toLongOrNull() ?: 0L }.let { p ->
        (0 until 3).fold(0L) { acc, i -> acc * 1000 + p.getOrElse(i) { 0L } }
    }

    private fun installCore(server: JSONObject): Any? {
        val version = server.getString("mc_version")
        val jar = when (server.getString("core")) {
            "paper" -> {
                val build = paperVersions().firstOrNull { it.getString("version") == version }
                    ?: throw CoreError("not_found", "no Paper build for $version")
                "paper-$version-${build.getInt("build")}.jar"
            }
            "fabric" -> "fabric-server-mc.$version-launcher.jar"
            else -> "minecraft_server.$version.jar"
        }
        val folder = dir(server)
        folder.listFiles().orEmpty().filter { it.isFile && it.name.endsWith(".jar") }.forEach { it.delete() }
        // In this stub the core jar is a one-line text file naming the core and version. A Paper,
        // Fabric or vanilla server jar is a Java archive that the game server runs. The folder's
        // earlier .jar files are deleted before this one is written.
        File(folder, jar).writeText("${server.getString("core")} $version\n")
        server.put("core_installed", true).put("core_jar", jar)
        put(server)
        return null
    }

    private fun start(server: JSONObject): Any? = synchronized(this) {
        val id = server.getString("id")
        if (server.optBoolean("running")) throw CoreError("unknown", "server is already running")
        if (!server.optBoolean("core_installed")) throw CoreError("not_found", "server core is not installed")
        if (!server.optBoolean("eula")) throw CoreError("unknown", "You need to agree to the EULA in order to run the server")
        Commands.emit("server://stage", JSONObject().put("id", id).put("stage", "starting"))
        val props = readProperties(server)
        val version = server.getString("mc_version")
        log(
            server,
            "Starting minecraft server version $version",
            "Loading properties",
            "Default game type: ${props["gamemode"]?.uppercase() ?: "SURVIVAL"}",
            "Starting Minecraft server on *:${port(server)}",
            "Preparing level \"${props["level-name"] ?: "world"}\"",
            "Done! For help, type \"help\"",
        )
        server.put("running", true).remove("exit_note")
        put(server)
        Commands.emit("server://stage", JSONObject().put("id", id).put("stage", ""))
        InstanceStore.dirty("servers")
        null
    }

    private fun stop(server: JSONObject): Any? = synchronized(this) {
        if (!server.optBoolean("running")) throw CoreError("unknown", "server is not running")
        log(server, "Stopping the server", "Saving worlds", "ThreadedAnvilChunkStorage: All dimensions are saved")
        server.put("running", false)
        put(server)
        InstanceStore.dirty("servers")
        null
    }

    /** Echoes the command into the log with the server's reply. */
    private fun console(server: JSONObject, command: String): Any? {
        if (!server.optBoolean("running")) throw CoreError("unknown", "server is not running")
        val cmd = command.trim().removePrefix("/")
        if (cmd.isEmpty()) throw CoreError("unknown", "invalid args: command is empty")
        val word = cmd.substringBefore(' ')
        val rest = cmd.substringAfter(' ', "")
        // In this stub, list always reports 0 players online, whereas a running Minecraft server
        // counts the players connected. seed prints the level-seed property, or 0 when it is
        // blank, whereas the game prints the seed its world was generated with.
        val reply = when (word) {
            "list" -> "There are 0 of a max of ${readProperties(server)["max-players"] ?: "20"} players online: "
            "say" -> "[Server] $rest"
            "save-all" -> "Saved the game"
            "seed" -> "Seed: [${readProperties(server)["level-seed"]?.ifBlank { null } ?: "0"}]"
            "stop" -> null
            else -> "Unknown or incomplete command, see below for error"
        }
        log(server, *listOfNotNull("> $cmd", reply).toTypedArray())
        if (word == "stop") stop(server)
        return null
    }

    private fun log(server: JSONObject, vararg lines: String) {
        val file = File(dir(server), LOG)
        file.parentFile?.mkdirs()
        val time = java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.ROOT).format(java.util.Date())
        file.appendText(lines.joinToString("") { "[$time] [Server thread/INFO]: $it\n" })
    }

    private fun logLines(server: JSONObject): List<String> =
        File(dir(server), LOG).takeIf { it.isFile }?.readLines()?.filter { it.isNotBlank() }?.takeLast(MAX_LOG_LINES).orEmpty()

    private fun address(server: JSONObject): String = "${TunnelCommands.hostAddress()}:${port(server)}"

    // ── device ──

    private const val MB = 1024L * 1024L

    private fun memoryInfo(): ActivityManager.MemoryInfo {
        val am = ActivityThread.currentApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return ActivityManager.MemoryInfo().also { am.getMemoryInfo(it) }
    }

    /** Half the available memory, in 256 MB steps, between 1 GB and 8 GB. */
    private fun suggestedMax(): Int {
        val half = (memoryInfo().availMem / MB / 2).toInt()
        return (half / 256 * 256).coerceIn(1024, 8192)
    }

    private fun openFolder(folder: File): String {
        folder.mkdirs()
        startIntent(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(folder), "resource/folder"))
        return folder.path
    }

    private fun startIntent(intent: Intent) {
        try {
            ActivityThread.currentApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            throw CoreError("not_found", "no app can handle ${intent.action}")
        }
    }

    // ── paths ──

    /** [rel] inside [base]; a path that leaves it is refused. */
    private fun inside(base: File, rel: String): File {
        val file = File(base, rel.trim('/')).canonicalFile
        val root = base.canonicalFile
        if (file != root && !file.path.startsWith(root.path + File.separator)) {
            throw CoreError("unknown", "invalid args: path outside the server folder: $rel")
        }
        return file
    }

    private fun entry(base: File, f: File): JSONObject = JSONObject()
        .put("name", f.name)
        .put("rel", f.canonicalPath.removePrefix(base.canonicalPath).trimStart(File.separatorChar))
        .put("size", if (f.isFile) f.length() else 0L)
        .put("modified", f.lastModified())
        .put("is_dir", f.isDirectory)
        .put("ext", if (f.isFile) f.extension else "")

    private fun JSONObject.str(key: String): String = required(key).toString()
}
