// Part of the native core's stand-in (see TauriBridge.kt): the game's launch and its session, the instance file
// check and repair, cancelling a running task, and playtime. The game itself is not run: launch_game checks what the
// core checks (the instance, its install, an account), writes the launch log, records a play session in
// filesDir/playtime.json and reports launch:// events; the game counts as running until kill_game ends the session,
// or, when a JVM argument (the instance's or the global settings') is one the JVM refuses, until it exits with code 1
// a moment after it started.
package com.syvetec.qookix.tauri

import android.os.Looper
import android.os.SystemClock
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import org.json.JSONArray
import org.json.JSONObject

internal object GameCommands : CommandArea {
    private const val SESSIONS = "playtime.json"
    private const val SETTINGS = "settings.json"
    private val renderers = setOf("opengles2", "mobileglues", "vulkan_zink")
    /** How long a game whose JVM refuses its arguments runs before it exits. */
    private const val REFUSED_EXIT_MS = 1_500L

    override fun register(commands: MutableMap<String, Handler>) {
        commands["launch_game"] = { args -> launch(args.required("instanceId").toString()); null }
        commands["is_game_running"] = { running() != null }
        commands["kill_game"] = { kill(); null }
        commands["check_renderer_health"] = { args -> rendererHealth(InstanceStore.get(args.required("instanceId").toString())) }
        commands["check_renderer_health_latest"] = {
            val last = sessions().lastOrNull() ?: throw CoreError("not_found", "还没有启动过游戏")
            rendererHealth(InstanceStore.get(last.getString("instanceId")))
        }
        commands["check_instance_files"] = { args -> check(InstanceStore.get(args.required("instanceId").toString())) }
        commands["repair_instance_files"] = { args -> repair(InstanceStore.get(args.required("instanceId").toString())); null }
        commands["cancel_install"] = { args -> TaskRegistry.cancel(args.required("taskId").toString().toLong()); null }
        commands["playtime_stats"] = { playtime() }
    }

    /** Wall-clock time that moves with the device's clock (elapsedRealtime), as the host driver's `wait` moves it. */
    private val clockBase = System.currentTimeMillis() - SystemClock.elapsedRealtime()
    private fun now() = clockBase + SystemClock.elapsedRealtime()

    private fun sessions(): List<JSONObject> =
        CoreFiles.readObject(SESSIONS).optJSONArray("sessions")?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
            ?: emptyList()

    /** The session of the game now running: the one not yet ended. */
    private fun running(): JSONObject? = sessions().lastOrNull { !it.has("end") }

    private fun saveSessions(list: List<JSONObject>) = CoreFiles.updateObject(SESSIONS) { it.put("sessions", JSONArray(list)) }

    /** The selected account, or the first one when none is stored as selected. */
    private fun account(): JSONObject? {
        val accounts = AccountCommands.all()
        val selected = CoreFiles.readObject(SETTINGS).optString("selected_account")
        return accounts.firstOrNull { it.optString("uuid") == selected } ?: accounts.firstOrNull()
    }

    private fun launch(id: String) {
        val instance = InstanceStore.get(id)
        if (running() != null) throw CoreError("unknown", "GAME_ALREADY_RUNNING: 游戏已在运行")
        val versionId = instance.optString("version_id")
        if (versionId.isBlank() || instance.optString("mc_version").isBlank()) {
            throw CoreError("unknown", "INSTANCE_CONFIG_CORRUPT: 实例 $id 的配置缺少版本信息")
        }
        if (!instance.optBoolean("installed", false)) throw CoreError("unknown", "INSTANCE_NOT_INSTALLED: 实例 $id 尚未安装")
        val account = account() ?: throw CoreError("auth", "NO_ACCOUNT: 没有可用的账号")
        val steps = listOf("准备运行库", "生成启动参数", "启动游戏进程")
        steps.forEachIndexed { i, step ->
            Commands.emit("launch://progress", JSONObject().put("step", step).put("progress", (i + 1).toDouble() / steps.size))
        }
        val name = account.optString("username").ifBlank { account.optString("name") }
        log(id, "启动 ${instance.optString("name")}（$versionId），账号 $name，渲染器 ${instance.optString("renderer", "opengles2")}，" +
            "内存 ${instance.optInt("max_memory_mb", 2048)} MB")
        val start = now()
        saveSessions(sessions() + JSONObject().put("instanceId", id).put("name", instance.optString("name"))
            .put("account", account.optString("uuid")).put("start", start))
        Commands.emit("launch://state", JSONObject().put("state", "running").put("instanceId", id))
        // The JVM takes the first argument that is no option as its main class, finds no such class and exits.
        val refused = "${instance.optString("jvm_args")} ${CoreFiles.readObject(SETTINGS).optString("jvm_args")}".split(Regex("\\s+"))
            .firstOrNull { it.isNotBlank() && !it.startsWith("-") }
        if (refused != null) {
            android.os.Handler(Looper.getMainLooper()).postDelayed({
                exit(1, "错误: 找不到或无法加载主类 $refused（JVM 参数“$refused”不以 - 开头）", start)
            }, REFUSED_EXIT_MS)
        }
    }

    private fun kill() {
        if (!exit(0)) throw CoreError("not_found", "没有正在运行的游戏")
    }

    /**
     * Ends the running session (when [start] is given, only the one that started then) with the game's exit code;
     * its time counts towards playtime from now on. An abnormal exit leaves its reason in diagnostics/.
     */
    private fun exit(code: Int, reason: String? = null, start: Long? = null): Boolean {
        val list = sessions()
        val session = list.lastOrNull { !it.has("end") }?.takeIf { start == null || it.getLong("start") == start } ?: return false
        session.put("end", now())
        saveSessions(list)
        val id = session.getString("instanceId")
        reason?.let { log(id, it) }
        log(id, "游戏已结束，运行 ${(session.getLong("end") - session.getLong("start")) / 1000} 秒，退出代码 $code")
        if (reason != null) File(CoreFiles.dir(), "diagnostics").run { mkdirs(); File(this, "last-launch-error.txt").writeText(reason) }
        Commands.emit("launch://state", JSONObject().put("state", "exited").put("instanceId", id))
        Commands.emit("launch://exit", JSONObject().put("code", code).put("instanceId", id))
        return true
    }

    private fun log(id: String, line: String) {
        val file = File(CoreFiles.dir(), "logs/launch-$id.log")
        file.parentFile?.mkdirs()
        file.appendText("[${Instant.ofEpochMilli(now())}] $line\n")
    }

    private fun rendererHealth(instance: JSONObject): JSONObject {
        val renderer = instance.optString("renderer").ifBlank { "opengles2" }
        val healthy = renderer in renderers
        return JSONObject().put("instanceId", instance.getString("id")).put("renderer", renderer).put("healthy", healthy)
            .put("message", if (healthy) "" else "未知的渲染器 $renderer")
    }

    /** The files an installed instance needs to start, with whether each is there. */
    private fun expected(instance: JSONObject): List<Pair<String, File>> {
        val dir = InstanceStore.dir(instance.getString("id"))
        val versionId = instance.getString("version_id")
        return listOf(
            "version" to File(dir, "versions/$versionId/$versionId.json"),
            "libraries" to File(dir, "libraries"),
            "assets" to File(dir, "assets/indexes"),
        )
    }

    private fun check(instance: JSONObject): JSONObject {
        // Without an install there is nothing to check the files against.
        if (!instance.optBoolean("installed", false)) {
            throw CoreError("unknown", "INSTANCE_NOT_INSTALLED: 实例 ${instance.getString("id")} 尚未安装")
        }
        val all = expected(instance)
        val missing = all.filterNot { it.second.exists() }
        // Details are named from the game root's parent: game/<id>/...
        val base = SettingsPaneCommands.gameRoot().parentFile
        return JSONObject()
            .put("can_launch", missing.isEmpty())
            .put("ok", all.size - missing.size)
            .put("total", all.size)
            .put("missing", JSONArray(missing.map { (kind, file) ->
                JSONObject().put("kind", kind).put("detail", file.relativeTo(base).path).put("fixable", true)
            }))
            .put("advice", if (missing.isEmpty()) "" else "缺少 ${missing.size} 项游戏文件，修复后即可启动")
    }

    /**
     * Puts back the missing files as a download task that takes time (their share of the game's download estimate,
     * see [TaskRegistry.download]), each reported as an install stage, and answers once it has ended.
     */
    private fun repair(instance: JSONObject) {
        if (!instance.optBoolean("installed", false)) {
            throw CoreError("unknown", "INSTANCE_NOT_INSTALLED: 实例 ${instance.getString("id")} 尚未安装")
        }
        val all = expected(instance)
        val missing = all.filterNot { it.second.exists() }
        val taskId = InstanceStore.nextTaskId()
        val bytes = InstancesCommands.version(instance.getString("mc_version")).getLong("size") * missing.size / all.size
        TaskRegistry.download(taskId, instance, bytes, missing.map { it.second.name }, "repair", timed = true, part = { i ->
            val (kind, file) = missing[i]
            TaskRegistry.progress(taskId, instance, kind, "修复 $kind") { put("done", i).put("total", missing.size) }
            if (kind == "version") {
                file.parentFile?.mkdirs()
                file.writeText(JSONObject().put("id", instance.getString("version_id"))
                    .put("inheritsFrom", instance.getString("mc_version")).put("loader", instance.optString("loader")).toString())
            } else {
                file.mkdirs()
            }
        }) { TaskRegistry.progress(taskId, instance, "done", "修复完成") { put("ok", true) } }
    }

    /** Totals of the ended sessions: all, per instance (most played first) and per day (oldest first). */
    private fun playtime(): JSONObject {
        val ended = sessions().filter { it.has("end") }
        fun seconds(s: JSONObject) = ((s.getLong("end") - s.getLong("start")) / 1000).coerceAtLeast(0)
        val names = InstanceStore.all().associate { it.optString("id") to it.optString("name") }
        val byInstance = ended.groupBy { it.getString("instanceId") }.map { (id, list) ->
            JSONObject().put("id", id).put("name", names[id] ?: list.last().optString("name"))
                .put("seconds", list.sumOf { seconds(it) }).put("lastPlayed", list.maxOf { it.getLong("end") } / 1000)
        }.sortedByDescending { it.getLong("seconds") }
        val zone = ZoneId.systemDefault()
        val byDay = ended.groupBy { Instant.ofEpochMilli(it.getLong("start")).atZone(zone).toLocalDate().toEpochDay() }
            .toSortedMap().map { (day, list) -> JSONObject().put("day", day).put("seconds", list.sumOf { seconds(it) }) }
        return JSONObject().put("totalSeconds", ended.sumOf { seconds(it) })
            .put("byInstance", JSONArray(byInstance)).put("byDay", JSONArray(byDay))
    }
}

/**
 * The tasks the core is running (installs, repairs), kept in filesDir/tasks.json by id, so cancel_install can stop
 * one: a task that has begun and not ended can be cancelled; the task then ends as failed ("done" with ok false) at
 * its next step.
 */
internal object TaskRegistry {
    private const val FILE = "tasks.json"
    /** The core's simulated download speed, in bytes a second, and the time between a task's steps. */
    private const val SPEED = 128_000_000L
    private const val STEP_MS = 250L

    fun begin(taskId: Long, instance: JSONObject) = CoreFiles.updateObject(FILE) {
        it.put(taskId.toString(), JSONObject().put("instanceId", instance.getString("id"))
            .put("instanceName", instance.optString("name")).put("state", "running"))
    }

    fun cancelled(taskId: Long): Boolean = CoreFiles.readObject(FILE).optJSONObject(taskId.toString())?.optString("state") == "cancelled"

    fun end(taskId: Long) = CoreFiles.updateObject(FILE) { it.remove(taskId.toString()) }

    fun cancel(taskId: Long) {
        var task: JSONObject? = null
        CoreFiles.updateObject(FILE) { all ->
            task = all.optJSONObject(taskId.toString())?.takeIf { it.optString("state") == "running" }
            task?.put("state", "cancelled")
        }
        if (task == null) throw CoreError("not_found", "没有进行中的任务 $taskId")
    }

    /**
     * Runs a task that downloads [bytes] in [parts] (stages or files) at [SPEED] bytes a second: a step every
     * [STEP_MS] of the main Looper's clock (at least one a part), each sending download://progress, [part] on the first
     * step of each part and [finish] after the last. The calling thread waits for its end; a cancel ends it at its next
     * step as cancelled, and the wait throws that, or what a step threw (the instance gone when a part begins, for one).
     * [timed] false runs the steps at once.
     */
    fun download(taskId: Long, instance: JSONObject, bytes: Long, parts: List<String>, source: String, timed: Boolean,
                 part: (Int) -> Unit, finish: () -> Unit) {
        val perStep = SPEED * STEP_MS / 1000
        val steps = maxOf(parts.size.toLong(), (bytes + perStep - 1) / perStep).toInt()
        // Nothing to download: it ends at once.
        if (steps == 0) return finish()
        begin(taskId, instance)
        val name = instance.optString("name")
        val result = CompletableFuture<Unit>()
        val main = android.os.Handler(Looper.getMainLooper())
        fun step(i: Int) {
            try {
                if (cancelled(taskId)) throw CoreError("unknown", "已取消")
                val p = i * parts.size / steps
                if (i == 0 || p != (i - 1) * parts.size / steps) {
                    // An instance deleted meanwhile ends its task.
                    InstanceStore.get(instance.getString("id"))
                    part(p)
                }
                Commands.emit("download://progress", JSONObject().put("taskId", taskId).put("phase", parts[p])
                    .put("done", i + 1).put("total", steps).put("bytesDone", bytes * (i + 1) / steps).put("bytesTotal", bytes)
                    .put("current", parts[p]).put("instanceName", name).put("source", source))
                if (i + 1 == steps) finish()
            } catch (e: Exception) {
                end(taskId)
                progress(taskId, instance, "done", e.message) { put("ok", false) }
                result.completeExceptionally(e)
                return
            }
            when {
                i + 1 == steps -> { end(taskId); result.complete(Unit) }
                timed -> main.postDelayed({ step(i + 1) }, STEP_MS)
                else -> step(i + 1)
            }
        }
        if (!timed) {
            step(0)
            return result.getOrThrow()
        }
        main.postDelayed({ step(0) }, STEP_MS)
        // Only the clock moves the task on, so its wait is no command being answered (the host driver waits for those).
        Commands.inFlight.decrementAndGet()
        try {
            result.getOrThrow()
        } finally {
            Commands.inFlight.incrementAndGet()
        }
    }

    /** Sends the task's install://progress event: its [stage] and [message] for the instance, with what [extra] adds. */
    fun progress(taskId: Long, instance: JSONObject, stage: String, message: String?, extra: JSONObject.() -> Unit) =
        Commands.emit("install://progress", JSONObject().put("taskId", taskId).put("stage", stage).put("message", message)
            .put("instanceId", instance.getString("id")).put("instanceName", instance.optString("name")).apply(extra))

    private fun CompletableFuture<Unit>.getOrThrow() = try { get() } catch (e: ExecutionException) { throw e.cause ?: e }
}
