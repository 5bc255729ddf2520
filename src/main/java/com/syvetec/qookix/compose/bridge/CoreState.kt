/*
 * Keeps one process-wide source of shared state: the instance list, the last refresh error text, a
 * servers revision counter and the set of keys being written. attach stores the application
 * context and bridge, subscribes once to the dirty event and starts a refresh. Each dirty payload
 * updates the revision, and its scope decides whether to reload instances, bump the servers
 * counter or do both. Refresh requests that arrive while a load is in flight collapse into one
 * trailing load that runs after the result arrives. Until attach has run, refresh does nothing.
 */
package com.syvetec.qookix.compose.bridge

import android.content.Context
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.pages.InstancesRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

// 全局单例状态源：唯一订阅 state://dirty（含 revision/scope），
// 多页面共享 instances；写中标记（beginWrite/endWrite）；
// 刷新 coalescing（refreshQueued）。servers 不缓存，仅以计数通知页面重拉。
object CoreState {

    private const val EVENT_DIRTY = "state://dirty"

    private val _instances = MutableStateFlow<List<Any>>(emptyList())
    val instances: StateFlow<List<Any>> = _instances.asStateFlow()

    /** 最近一次 instances 刷新失败的描述（成功后清空）。 */
    private val _instancesError = MutableStateFlow<String?>(null)
    val instancesError: StateFlow<String?> = _instancesError.asStateFlow()

    private val _serversRevision = MutableStateFlow(0L)
    val serversRevision: StateFlow<Long> = _serversRevision.asStateFlow()

    // 当前正在写入中的标记，用 StateFlow 承载。
    private val _pending = MutableStateFlow<Set<String>>(emptySet())
    val pending: StateFlow<Set<String>> = _pending.asStateFlow()

    @Volatile
    private var revision: Long = 0L

    // 刷新 coalescing：同一时刻只允许一条 instances 刷新链在飞；飞行中再来的 dirty
    // 折叠为单个 trailing 刷新（refreshQueued），避免每个事件起独立 load。
    private var refreshQueued = false
    private var refreshing = false

    private var bridge: RustBridge? = null
    // 仅保存 ApplicationContext；不持有 Activity。
    private var context: Context? = null
    private var subscribed = false

    fun instanceKey(id: String): String = "instance:$id"

    /** 写入前标记；若该 key 已在写中则返回 false。 */
    fun beginWrite(key: String): Boolean {
        if (key in _pending.value) return false
        // Adding a key builds a new set, so observers of pending see a changed value.
        _pending.value = _pending.value + key
        return true
    }

    /** 写入完成后清除标记。 */
    fun endWrite(key: String) {
        // Removing a key that is absent leaves the set equal, so a repeated endWrite changes
        // nothing.
        _pending.value = _pending.value - key
    }

    fun getRevision(): Long = revision

    fun refresh() {
        // Before any bridge is attached, the call returns without loading or queueing anything.
        val b = bridge ?: return
        if (refreshing) {
            refreshQueued = true
            return
        }
        refreshing = true
        InstancesRepo.load(context, b, ::onRefreshResult)
    }

    private fun onRefreshResult(result: Result<List<Any>>) {
        // Cleared before handling the result, so the trailing refresh below can start a new load.
        refreshing = false
        result.onSuccess {
            _instances.value = it
            _instancesError.value = null
        }
        // With a context, the error is the localized prefix plus friendlyError text; without one
        // it falls back to the raw exception message.
        result.onFailure { e ->
            _instancesError.value = context?.let { ctx ->
                ctx.getString(R.string.error_prefix, friendlyError(ctx, e))
            } ?: e.message
        }
        // Example: three dirty events during one load set the flag once, so exactly one more load
        // follows.
        if (refreshQueued) {
            refreshQueued = false
            refresh()
        }
    }

    private fun onDirty(payload: String) {
        // A payload that does not parse gives a null scope, and a missing scope key gives an empty
        // string, which is handled like all.
        val scope: String? = try {
            val o = JSONObject(payload)
            revision = o.optLong("revision", revision)
            o.optString("scope")
        } catch (_: Throwable) { null }
        when (scope) {
            "instances" -> refresh()
            "servers" -> _serversRevision.value = _serversRevision.value + 1
            "", "all" -> { refresh(); _serversRevision.value = _serversRevision.value + 1 }
            null -> { refresh(); _serversRevision.value = _serversRevision.value + 1 } // payload 异常：保守双刷
            else -> {} // 未知 scope：忽略
        }
    }

    fun attach(context: Context?, bridge: RustBridge) {
        this.context = context?.applicationContext
        this.bridge = bridge
        // The guard keeps a single listener across repeated attach calls; later calls only replace
        // the context and bridge and refresh again.
        if (!subscribed) {
            subscribed = true
            bridge.listen(EVENT_DIRTY) { payload -> onDirty(payload.toString()) }
        }
        refresh()
    }
}
