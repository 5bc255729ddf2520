/*
 * Turns JSON progress events from the Rust bridge into snapshots of download and install tasks,
 * and tracks the game's launch state. start() subscribes to five channels. The install and
 * download handlers parse the event, update an Entry in the map keyed by taskId (created on its
 * first event), forward a label and fraction to LaunchStageBus, and call emit(). emit() rebuilds a
 * DownloadsUiState through toUi, writes it to the StateFlow and posts it to onChange. Download
 * events also go through sampleSpeed, which keeps a smoothed speed and a progress mark that toUi
 * uses for the ETA and the stall flag. A main-looper heartbeat re-emits every 5 s so the stall
 * flag can turn on without new events; stop() cancels it and removes all subscriptions.
 */
package com.syvetec.qookix.compose.pages

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syvetec.qookix.LaunchStageBus
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.RustBridge
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.math.max
import org.json.JSONObject

/**
 * 格式化字节数为人类可读的字符串。
 */
fun fmtBytes(bytes: Long): String {
    // Uses 1024-based units. For example, 1536 gives 1024-based kb = 1.5, so the result is "1.5
    // KB". Any value below 1024, including a negative one, is returned as a raw byte count.
    if (bytes < 1024) return "$bytes B"
    val kb = bytes / 1024.0
    // String.format uses the default locale, so the decimal separator can change with the device.
    if (kb < 1024) return "%.1f KB".format(kb)
    val mb = kb / 1024.0
    if (mb < 1024) return "%.1f MB".format(mb)
    return "%.2f GB".format(mb / 1024.0)
}

/**
 * 格式化剩余秒数为人类可读。
 */
fun fmtEta(seconds: Long): String = when {
    // Examples: 45 gives "45 秒"; 125 gives "2 分 5 秒"; 120 gives "2 分". In the hour branch, seconds
    // are dropped, so 3725 gives "1 小时 2 分".
    seconds < 60 -> "$seconds 秒"
    seconds < 3600 -> "${seconds / 60} 分" + (if (seconds % 60 == 0L) "" else " ${seconds % 60} 秒")
    else -> "${seconds / 3600} 小时" + (if (seconds % 3600 / 60 == 0L) "" else " ${seconds % 3600 / 60} 分")
}

/**
 * 格式化下载速度。
 */
fun fmtSpeed(bytesPerSecond: Double): String =
    if (bytesPerSecond <= 0.0) "" else fmtBytes(bytesPerSecond.toLong()) + "/s"

/**
 * 任务队列：订阅 install/download/launch 事件。
 *
 * download 事件按 taskId 合并进度并估算速度/ETA；install 事件结束（stage="done"）后
 * 转入 finished 列表。进度同时转发到 LaunchStageBus 作主界面横幅。
 */
class TasksRepo(private val bridge: RustBridge, private val context: Context) {

    /** 单个任务的内部可变状态。 */
    private data class Entry(
        var id: Long = 0,
        var instanceId: String = "",
        var title: String = "",
        var message: String = "",
        var stage: String = "",
        var fileDone: Int = 0,
        var fileTotal: Int = 0,
        var bytesDone: Long = 0,
        var bytesTotal: Long = 0,
        var stepDone: Int = 0,
        var stepTotal: Int = 0,
        var speed: Double = 0.0,
        var finished: Boolean = false,
        var ok: Boolean = true,
        var samples: MutableList<Pair<Long, Long>> = mutableListOf(),
        var startedAt: Long = System.currentTimeMillis(),
        var lastProgressAt: Long = System.currentTimeMillis(),
        var lastProgressMark: Long = -1,
    )

    /**
     * Insertion order makes snapshot list tasks in the order of their first event. Only
     * clearFinished removes entries.
     */
    private val tasks = LinkedHashMap<Long, Entry>()
    /**
     * Holds each handle returned by listen, so that unsubscribe can pass each one back to
     * unlisten.
     */
    private val subs = mutableListOf<RustBridge.Subscription>()
    private var onChange: ((DownloadsUiState) -> Unit)? = null
    private var onExit: ((String, Int) -> Unit)? = null
    /**
     * Main-looper handler that drives the periodic re-emit. It is null before start and after
     * stop.
     */
    private var heartbeat: Handler? = null

    /** 当前快照；emit() 既写 StateFlow 也调用 onChange 回调。 */
    private val _state = MutableStateFlow(DownloadsUiState())
    val state: StateFlow<DownloadsUiState> = _state

    /** 游戏启动阶段标签（来自 launch://progress）。 */
    var launchStep by mutableStateOf("")
        private set
    var launchProgress by mutableStateOf(0f)
        private set
    /** 当前正在运行的实例 id；launch://state 不是 running 时清空。 */
    var runningInstanceId by mutableStateOf<String?>(null)
        private set

    /**
     * Maps every entry through toUi on each call, so the stall flag and ETA are computed against
     * the current time. emit always passes the default Active tab.
     */
    fun snapshot(tab: DownloadsTab = DownloadsTab.Active): DownloadsUiState {
        val all = tasks.values.map { toUi(it) }
        return DownloadsUiState(
            tab = tab,
            active = all.filter { !it.finished },
            finished = all.filter { it.finished },
        )
    }

    /** 把当前快照推给订阅者：既写 StateFlow 也调用 onChange 回调。 */
    private fun emit() {
        val s = snapshot()
        _state.value = s
        // Posts the same snapshot that was written to the StateFlow, so the callback runs on the
        // main thread whichever thread called emit.
        onChange?.let { cb -> Handler(Looper.getMainLooper()).post { cb(s) } }
    }

    fun start(onChange: ((DownloadsUiState) -> Unit)? = null, onExit: ((String, Int) -> Unit)? = null) {
        this.onChange = onChange
        this.onExit = onExit
        // Cancels the old heartbeat and subscriptions first, so calling start again does not
        // register duplicate listeners or timers.
        heartbeat?.removeCallbacksAndMessages(null)
        heartbeat = null
        unsubscribe()
        subs.add(bridge.listen("install://progress") { onInstall(it.toString()) })
        subs.add(bridge.listen("download://progress") { onDownload(it.toString()) })
        subs.add(bridge.listen("launch://state") { onLaunchState(it.toString()) })
        subs.add(bridge.listen("launch://exit") { onLaunchExit(it.toString()) })
        subs.add(bridge.listen("launch://progress") { raw ->
            runCatching {
                val o = JSONObject(raw.toString())
                o.optString("step") to o.optDouble("progress", 0.0).toFloat()
            }.getOrNull()?.let { (step, p) ->
                launchStep = step
                // A value above 1 is treated as a percentage: 45 becomes 0.45. A missing progress
                // field gives 0.
                launchProgress = if (p > 1f) p / 100f else p
            }
        })
        Log.i("TasksRepo", "已订阅 install/download/launch 事件")

        // 心跳：每 5s 推送一次快照，让「停滞」徽标到时自动顶上 —— 停止接收事件也能刷新。
        heartbeat = Handler(Looper.getMainLooper()).also { h ->
            h.postDelayed(object : Runnable {
                override fun run() {
                    emit()
                    // Reschedules through the field, not through the captured handler, so once
                    // stop sets it to null the chain ends.
                    heartbeat?.postDelayed(this, HEARTBEAT_MS)
                }
            }, HEARTBEAT_MS)
        }
        // Publishes right away so subscribers get a state before any event arrives.
        emit()
    }

    /** 停止心跳并取消所有订阅。 */
    fun stop() {
        heartbeat?.removeCallbacksAndMessages(null)
        heartbeat = null
        onChange = null
        onExit = null
        unsubscribe()
    }

    /** 清掉所有已完成任务，进行中的不动。 */
    fun clearFinished() {
        // Removing through the entries view deletes the entries from the map itself.
        tasks.entries.removeAll { it.value.finished }
        emit()
    }

    /** 该实例是否有进行中（未结束）的任务。 */
    fun hasActiveTaskFor(instanceId: String): Boolean =
        tasks.values.any { !it.finished && it.instanceId == instanceId }

    /** 某实例进行中（未结束）的任务里最早开始的那个。 */
    fun activeTaskFor(instanceId: String): TaskUi? =
        tasks.values.filter { !it.finished && it.instanceId == instanceId }
            .minByOrNull { it.startedAt }?.let { toUi(it) }

    /**
     * 请求取消进行中的任务：调 cancel_install。
     * 不直接从这里改 tasks 状态，由后续事件带回结果。
     */
    fun cancel(taskId: Long, onDone: (Result<Unit>) -> Unit = {}) {
        // taskId is a Long, so it is inserted into the JSON unquoted. On failure, the error is
        // logged and then passed to onDone.
        bridge.invoke("cancel_install", """{"taskId":$taskId}""") { r ->
            val err = r.exceptionOrNull()
            if (err == null) onDone(Result.success(Unit))
            else {
                Log.w("TasksRepo", "取消任务 $taskId 失败: ${err.message}")
                onDone(Result.failure(err))
            }
        }
    }

    private fun unsubscribe() {
        subs.forEach { bridge.unlisten(it) }
        subs.clear()
    }

    private fun onInstall(raw: String) {
        runCatching {
            val o = JSONObject(raw)
            val id = o.optLong("taskId", -1)
            // runCatching is inline, so this return leaves onInstall. An event with no taskId or a
            // negative one is ignored.
            if (id < 0) return
            val e = get(id)
            e.stage = o.optString("stage")
            e.message = o.optString("message")
            // In install events, done and total are step counters; in download events, the same
            // fields fill the file counters.
            e.stepDone = o.optInt("done")
            e.stepTotal = o.optInt("total")
            e.title = titleFor(e, o)
            // install 事件可能带 instanceId
            val instId = o.optString("instanceId")
            if (instId.isNotBlank()) e.instanceId = instId
            if (isInstallStage(e.stage)) {
                // Clears the byte total, so toUi falls back to step-based progress and text. A
                // later download event with bytesTotal can set it again.
                e.bytesTotal = 0
            }
            if (e.stage == "done") {
                // A missing ok field counts as success. Zeroing the speed removes the speed text,
                // and the main-screen banner is cleared.
                e.finished = true
                e.ok = o.optBoolean("ok", true)
                e.speed = 0.0
                LaunchStageBus.clear()
            } else {
                val label = e.message.ifBlank { e.title }
                // -1 means the total is unknown. For example, done 3 of total 4 gives 0.75.
                val frac = if (e.stepTotal > 0) (e.stepDone.toFloat() / e.stepTotal) else -1f
                LaunchStageBus.update(label.ifBlank { null }, frac)
            }
            // Install events do not call sampleSpeed, so an entry fed only by install events keeps
            // lastProgressMark at -1 and is never flagged as stalled.
            emit()
        }.onFailure { Log.w("TasksRepo", "解析 install://progress 失败", it) }
    }

    private fun onLaunchState(raw: String) {
        runCatching {
            val o = JSONObject(raw)
            val s = o.optString("state")
            val id = o.optString("instanceId")
            Log.i("TasksRepo", "游戏状态: $s ($id)")
            // 只在 running 时记录 instanceId，其余状态清空
            runningInstanceId = if (s == "running" && id.isNotBlank()) id else null
        }.onFailure { Log.w("TasksRepo", "解析 launch://state 失败", it) }
    }

    private fun onLaunchExit(raw: String) {
        runCatching {
            val o = JSONObject(raw)
            // A missing code is reported as 0.
            val code = o.optInt("code", 0)
            // 字段名兼容 instanceId（驼峰）与 instance_id（下划线）
            val id = o.optString("instanceId").ifBlank { o.optString("instance_id") }
            Log.i("TasksRepo", "游戏退出，code=$code ($id)")
            onExit?.invoke(id, code)
        }.onFailure { Log.w("TasksRepo", "解析 launch://exit 失败", it) }
    }

    private fun onDownload(raw: String) {
        runCatching {
            val o = JSONObject(raw)
            val id = o.optLong("taskId", -1)
            if (id < 0) return
            val e = get(id)
            e.stage = o.optString("phase")
            e.fileDone = o.optInt("done")
            e.fileTotal = o.optInt("total")
            // bytesDone only grows; a lower report is ignored.
            e.bytesDone = max(e.bytesDone, o.optLong("bytesDone", 0))
            val bt = o.optLong("bytesTotal", 0)
            // bytesTotal only grows, and a zero or missing value leaves it unchanged.
            if (bt > 0) e.bytesTotal = max(e.bytesTotal, bt)
            e.ok = o.optBoolean("ok", true)
            e.title = titleFor(e, o)
            val current = o.optString("current")
            // A blank current keeps the previous message, so the last file name stays shown.
            if (current.isNotBlank()) e.message = current
            val label = e.message.ifBlank { e.title }.ifBlank { null }
            // Prefers bytes over files, and ignores steps. For example, 50 MB of 200 MB gives
            // 0.25.
            val frac = when {
                e.bytesTotal > 0 -> e.bytesDone.toFloat() / e.bytesTotal.toFloat()
                e.fileTotal > 0 -> e.fileDone.toFloat() / e.fileTotal.toFloat()
                else -> -1f
            }
            LaunchStageBus.update(label, frac)
            // Runs before emit, so the published snapshot already has the new speed and progress
            // time.
            sampleSpeed(e)
            emit()
        }.onFailure { Log.w("TasksRepo", "解析 download://progress 失败", it) }
    }

    private fun get(id: Long): Entry =
        tasks.getOrPut(id) { Entry(id = id, startedAt = System.currentTimeMillis()) }

    /**
     * "done" is included, so the final install event also clears bytesTotal.
     */
    private fun isInstallStage(stage: String): Boolean =
        stage in setOf("manifest", "natives", "modpack-install", "done")

    /**
     * Title priority is instanceName, then source, then the existing title, then a default string
     * built from the id.
     */
    private fun titleFor(e: Entry, o: JSONObject): String {
        val instName = o.optString("instanceName")
        if (instName.isNotBlank()) return instName
        val source = o.optString("source")
        if (source.isNotBlank()) return source
        if (e.title.isNotBlank()) return e.title
        return context.getString(R.string.task_default_title, e.id)
    }

    private fun sampleSpeed(e: Entry) {
        val now = System.currentTimeMillis()
        e.samples.add(now to e.bytesDone)
        // Keeps only samples from the last 5 s.
        e.samples.removeAll { now - it.first > SPEED_WINDOW_MS }
        if (e.samples.size >= 3) {
            val first = e.samples.first()
            val last = e.samples.last()
            val dtSec = (last.first - first.first) / 1000.0
            if (dtSec > 0.5) {
                // Needs at least 3 samples spanning more than 0.5 s. Example: 0 bytes at t = 0 and
                // 4 MB at t = 2000 ms give an instant rate of 2 MB/s. With a previous speed of 1
                // MB/s, the new speed is 0.7 × 1 + 0.3 × 2 = 1.3 MB/s. The speed is only
                // recalculated on download events, so it keeps its last value between events.
                val instant = max(0.0, (last.second - first.second) / dtSec)
                e.speed = if (e.speed > 0) e.speed * 0.7 + instant * 0.3 else instant
            }
        }
        // 进度标记变化 → 记一次“有进展”时间，超过 STALL_MS 无变化视为停滞
        val mark = e.bytesDone + e.stepDone * 1000L + e.fileDone * 100_000L
        if (mark != e.lastProgressMark) {
            e.lastProgressMark = mark
            e.lastProgressAt = now
        }
    }

    private fun toUi(e: Entry): TaskUi {
        val progress = when {
            // Prefers bytes, then steps, then files. A finished task with no totals shows as full.
            e.bytesTotal > 0 -> (e.bytesDone.toDouble() / e.bytesTotal).coerceIn(0.0, 1.0).toFloat()
            e.stepTotal > 0 -> (e.stepDone.toDouble() / e.stepTotal).coerceIn(0.0, 1.0).toFloat()
            e.fileTotal > 0 -> (e.fileDone.toDouble() / e.fileTotal).coerceIn(0.0, 1.0).toFloat()
            e.finished -> 1f
            else -> 0f
        }
        val stat = when {
            // For a finished task, the done or failed label replaces any counters.
            e.finished -> if (e.ok) context.getString(R.string.task_stat_done)
            else context.getString(R.string.task_stat_failed)
            e.bytesTotal > 0 -> "${fmtBytes(e.bytesDone)} / ${fmtBytes(e.bytesTotal)}"
            e.stepTotal > 0 -> "${e.stepDone} / ${e.stepTotal}"
            e.fileTotal > 0 -> context.getString(R.string.task_stat_files, e.fileDone, e.fileTotal)
            else -> context.getString(R.string.task_stat_starting)
        }
        val identifier = e.id
        val title = e.title.ifBlank { context.getString(R.string.task_default_title, e.id) }
        val msg = e.message
        val speed = if (!e.finished && e.speed > 0) {
            // ETA 只在知道总量且仍在推进时给出，越界一律不显示
            val sBase = fmtSpeed(e.speed)
            // ETA example: a total of 100 MB, 40 MB done and 2 MB/s give 30 s, shown as "30 秒". A
            // result outside 1..86400 seconds shows the speed only.
            if (e.bytesTotal > 0 && e.bytesDone in 0..<e.bytesTotal) {
                val sec = ((e.bytesTotal - e.bytesDone) / e.speed).toLong()
                if (sec in 1..86400) "$sBase · 剩余 ${fmtEta(sec)}" else sBase
            } else sBase
        } else ""
        // Requires at least one sampled download event (mark >= 0) and more than 30 s since the
        // mark last changed.
        val stalled = !e.finished && e.lastProgressMark >= 0 &&
            System.currentTimeMillis() - e.lastProgressAt > STALL_MS
        return TaskUi(
            id = identifier,
            title = title,
            message = msg,
            fraction = progress,
            progressText = stat,
            speedText = speed,
            stalled = stalled,
            finished = e.finished,
            stage = e.stage,
            bytesDone = e.bytesDone,
            bytesTotal = e.bytesTotal,
            fileDone = e.fileDone,
            fileTotal = e.fileTotal,
            stepDone = e.stepDone,
            stepTotal = e.stepTotal,
        )
    }

    companion object {
        /**
         * The window of samples that sampleSpeed keeps.
         */
        private const val SPEED_WINDOW_MS = 5_000L
        /** 心跳间隔：既刷新「停滞」徽标，也兜住停止接收事件后快照不再更新的问题。 */
        private const val HEARTBEAT_MS = 5_000L
        /** 进度标记超过这么久不变 → 视为停滞 */
        private const val STALL_MS = 30_000L
        private const val TAG = "TasksRepo"
    }
}
