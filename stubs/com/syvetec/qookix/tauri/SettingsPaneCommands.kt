// Part of the native core's stand-in (see TauriBridge.kt): what the settings panes ask of the core beyond
// get/update_settings. Memory from /proc/meminfo, storage statistics from the real folder sizes, the cache, the game
// directory (its options are folders under the app's storage and the one picked in the system's folder picker; the
// chosen root and the picked folder are kept in filesDir/game-dir.json),
// proxy, mirror and translation API tests that try the address for real, the background image, the renderer
// preferences (filesDir/pojav-prefs.json), and the app update: the update server is not rebuilt, so the releases are
// those of stubs/data/releases.json, which check_for_update (FeedCommands.kt) offers.
package com.syvetec.qookix.tauri

import android.app.Activity
import android.app.ActivityThread
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.Settings
import androidx.activity.ComponentActivity
import com.syvetec.qookix.DataDirs
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.util.concurrent.LinkedBlockingQueue
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves the settings panes' commands through handlers that read or patch JSON files under the
 * core's files folder, measure /proc/meminfo and folder sizes, open test sockets, or start system
 * activities. set_game_dir stores the chosen root in game-dir.json, and gameRoot reads it back for
 * the game-dir state and the storage statistics. The folder picker takes two calls in order:
 * pick_game_dir clears the picks queue and posts the picker to the main thread, then
 * take_picked_game_dir blocks until the picker's result, or "" when there is no running activity,
 * lands in that queue.
 */
internal object SettingsPaneCommands : CommandArea {
    private const val GAME_DIR = "game-dir.json"
    private const val POJAV = "pojav-prefs.json"
    private val labels = mapOf("internal" to "内部存储", "external" to "外部存储", "custom" to "自定义目录")
    private val picks = LinkedBlockingQueue<String>()
    private val proxyForm = Regex("""^[A-Za-z0-9.\-]+:\d{1,5}$""")

    override fun register(commands: MutableMap<String, Handler>) {
        commands["auto_detect_memory"] = { detectMemory() }
        commands["get_storage_stats"] = { storageStats() }
        commands["refresh_storage_stats"] = { storageStats() }
        commands["clear_cache"] = { app().cacheDir.listFiles().orEmpty().forEach { it.deleteRecursively() }; null }
        commands["clear_translation_cache"] = { args ->
            val service = args.optString("service").takeIf { it.isNotBlank() && it != "null" }
            File(CoreFiles.dir(), "translation-cache" + (service?.let { "/$it" } ?: "")).deleteRecursively()
            null
        }
        commands["detect_system_proxy"] = {
            val cm = app().getSystemService(ConnectivityManager::class.java)
            cm?.defaultProxy?.let { "${it.host}:${it.port}" }
                ?: System.getProperty("http.proxyHost")?.takeIf { it.isNotBlank() }?.let { "$it:${System.getProperty("http.proxyPort") ?: "80"}" }
                ?: ""
        }
        commands["test_proxy"] = { args ->
            val mode = args.required("proxyMode").toString()
            val proxy = args.optString("proxy").takeIf { it.isNotBlank() && it != "null" }
            when (mode) {
                "custom" -> {
                    if (proxy == null || !proxyForm.matches(proxy)) throw CoreError("unknown", "invalid args: proxy must be host:port")
                    reach(proxy.substringBeforeLast(':'), proxy.substringAfterLast(':').toInt())
                }
                // Without a custom proxy the test reaches the official mirror directly.
                "direct", "system" -> reachUrl(mirrors().getJSONObject(0).getString("base"))
                else -> throw CoreError("unknown", "invalid args: unknown proxy mode $mode")
            }
        }
        commands["list_mirrors"] = { mirrors() }
        commands["test_mirror"] = { args -> reachUrl(args.required("base").toString()) }
        commands["test_translate_api"] = { args ->
            val base = args.optString("base")
            if (base.isBlank()) throw CoreError("unknown", "invalid args: base is empty")
            reachUrl(base)
        }
        commands["get_game_dir_options"] = {
            JSONArray(gameDirOptions().map { (kind, dir) ->
                JSONObject().put("kind", kind).put("label", labels.getValue(kind))
                    .put("path", dir.path).put("freeBytes", dir.usableSpace).put("totalBytes", dir.totalSpace)
                    .put("removable", kind == "external" && Environment.isExternalStorageRemovable(dir))
            })
        }
        commands["get_game_dir_state"] = {
            val root = gameRoot()
            JSONObject().put("root", root.path).put("instances", root.path).put("allFilesAccess", allFilesAccess())
        }
        commands["set_game_dir"] = { args ->
            val target = File(args.required("root").toString())
            if (gameDirOptions().none { (_, dir) -> target.path == dir.path }) throw CoreError("not_found", "no such game directory option: ${target.path}")
            val old = gameRoot()
            if (target.path != old.path) {
                target.mkdirs()
                // Moves what the old root holds into the new one.
                if (args.optBoolean("migrate")) old.listFiles().orEmpty().forEach { f ->
                    f.copyRecursively(File(target, f.name), overwrite = true)
                    f.deleteRecursively()
                }
                CoreFiles.updateObject(GAME_DIR) { it.put("root", target.path) }
            }
            null
        }
        // The system's folder picker, started for a result from the running activity; its answer is kept as the
        // custom root (game-dir.json's picked) and handed to take_picked_game_dir, "" when cancelled.
        commands["pick_game_dir"] = {
            picks.clear()
            val activity = ComponentActivity.running
            if (activity == null) picks.put("") else android.os.Handler(Looper.getMainLooper()).post {
                activity.startForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)) { code, data ->
                    val path = data?.data?.takeIf { code == Activity.RESULT_OK }?.let { folderOf(it) }.orEmpty()
                    if (path.isNotEmpty()) CoreFiles.updateObject(GAME_DIR) { it.put("picked", path) }
                    picks.put(path)
                }
            }
            null
        }
        // Waits for the picker's answer when it is asked first.
        commands["take_picked_game_dir"] = { picks.take().ifBlank { null } }
        commands["request_all_files_access"] = {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                app().startActivity(
                    Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + app().packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            }
            null
        }
        commands["import_background_image"] = { args ->
            val source = File(args.required("sourcePath").toString())
            if (!source.isFile) throw CoreError("not_found", "no such file: ${source.path}")
            val target = File(File(CoreFiles.dir(), "backgrounds").apply { mkdirs() }, source.name)
            source.copyTo(target, overwrite = true)
            target.path
        }
        commands["get_pojav_prefs"] = { CoreFiles.readObject(POJAV) }
        commands["set_pojav_prefs"] = { args ->
            val patch = args.required("patch") as? JSONObject ?: throw CoreError("unknown", "invalid args: patch must be an object")
            CoreFiles.updateObject(POJAV) { stored -> patch.keys().forEach { stored.put(it, patch.get(it)) } }
        }
        commands["download_update"] = { args -> downloadUpdate(args.required("version").toString()) }
        commands["install_update"] = { args ->
            val file = File(args.required("path").toString())
            if (!file.isFile) throw CoreError("not_found", "no such file: ${file.path}")
            app().startActivity(
                Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION),
            )
            null
        }
    }

    private fun app() = ActivityThread.currentApplication()

    private fun mirrors() = JSONArray(CoreFiles.data("mirrors.json"))

    private fun detectMemory(): JSONObject {
        val info = File("/proc/meminfo").takeIf { it.canRead() }?.readLines().orEmpty()
            .associate { line -> line.substringBefore(':') to (line.substringAfter(':').trim().substringBefore(' ').toLongOrNull() ?: 0L) }
        val totalMb = ((info["MemTotal"] ?: 0L) / 1024).toInt()
        val availableMb = ((info["MemAvailable"] ?: info["MemFree"] ?: 0L) / 1024).toInt()
        if (totalMb <= 0) throw CoreError("io", "cannot read the device memory")
        // Half of what is free, in 512 MB steps, within what the memory slider offers.
        val maxMb = (availableMb / 2 / 512 * 512).coerceIn(1024, 8192)
        return JSONObject().put("totalMb", totalMb).put("usedMb", totalMb - availableMb).put("availableMb", availableMb)
            .put("maxMb", maxMb).put("minMb", 512)
    }

    private fun gameDirOptions(): List<Pair<String, File>> = listOfNotNull(
        "internal" to DataDirs.instancesRoot(CoreFiles.dir()),
        app().getExternalFilesDir(null)?.let { "external" to File(it, DataDirs.GAME) },
        CoreFiles.readObject(GAME_DIR).optString("picked").takeIf { it.isNotBlank() }?.let { "custom" to File(it) },
    )

    /** The folder a picked tree URI names (primary:Games is Games on the shared storage); a file URI's own path. */
    private fun folderOf(uri: Uri): String {
        if (uri.scheme == "file") return uri.path.orEmpty()
        val (volume, path) = DocumentsContract.getTreeDocumentId(uri).split(':', limit = 2) + ""
        return File(if (volume == "primary") Environment.getExternalStorageDirectory() else File("/storage", volume), path).path
    }

    /** The folder holding the instances: the root set_game_dir stored, else the internal one. */
    fun gameRoot(): File =
        CoreFiles.readObject(GAME_DIR).optString("root").takeIf { it.isNotBlank() }?.let { File(it) }
            ?: DataDirs.instancesRoot(CoreFiles.dir())

    private fun allFilesAccess() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && runCatching { Environment.isExternalStorageManager() }.getOrDefault(false)

    private fun storageStats(): JSONObject {
        val files = CoreFiles.dir()
        val root = gameRoot()
        fun row(label: String, dir: File) = JSONObject().put("label", label).put("size", sizeOf(dir)).put("files", countOf(dir))
        val categories = listOf(
            row("游戏", root),
            row("服务端", DataDirs.serversRoot(files)),
            row("日志", File(files, "logs")),
            row("缓存", app().cacheDir),
        )
        val instances = root.listFiles().orEmpty().filter { it.isDirectory }.map { dir ->
            row(InstanceStore.all().firstOrNull { it.optString("id") == dir.name }?.optString("name")?.ifBlank { null } ?: dir.name, dir)
        }
        val servers = DataDirs.serversRoot(files).listFiles().orEmpty().filter { it.isDirectory }.map { row(it.name, it) }
        return JSONObject().put("total", categories.sumOf { it.getLong("size") })
            .put("categories", JSONArray(categories)).put("instances", JSONArray(instances)).put("servers", JSONArray(servers))
    }

    private fun sizeOf(dir: File) = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    private fun countOf(dir: File) = dir.walkTopDown().count { it.isFile }

    fun reachUrl(url: String): JSONObject {
        val uri = runCatching { URI(url.trim()) }.getOrNull()
        val host = uri?.host ?: throw CoreError("unknown", "invalid args: not a URL: $url")
        return reach(host, if (uri.port > 0) uri.port else if (uri.scheme == "http") 80 else 443)
    }

    /** One connection attempt; the core's network error when nothing answers. */
    private fun reach(host: String, port: Int): JSONObject {
        val started = System.nanoTime()
        try {
            Socket().use { it.connect(InetSocketAddress(host, port), 3000) }
        } catch (e: Exception) {
            throw CoreError("network", "unreachable: $host:$port (${e.message})", retryable = true)
        }
        return JSONObject().put("ok", true).put("latencyMs", (System.nanoTime() - started) / 1_000_000)
    }

    /** The release [version] of the releases data file, written to the cache in steps that report download://progress. */
    private fun downloadUpdate(version: String): String {
        val releases = JSONArray(CoreFiles.data("releases.json"))
        val release = (0 until releases.length()).map { releases.getJSONObject(it) }.firstOrNull { it.getString("version") == version }
            ?: throw CoreError("not_found", "no release $version")
        val size = release.getLong("sizeBytes")
        val file = File(File(app().cacheDir, "update").apply { mkdirs() }, "qookix-$version.apk")
        val taskId = InstanceStore.nextTaskId()
        file.outputStream().use { out ->
            var done = 0L
            val chunk = ByteArray(16 * 1024)
            while (done < size) {
                val n = minOf(chunk.size.toLong(), size - done).toInt()
                out.write(chunk, 0, n)
                done += n
                Commands.emit("download://progress", JSONObject().put("taskId", taskId).put("phase", "update")
                    .put("bytesDone", done).put("bytesTotal", size).put("current", file.name))
            }
        }
        return file.path
    }
}
