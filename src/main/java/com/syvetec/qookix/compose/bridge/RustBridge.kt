/*
 * Lets Android code run backend commands through the native entry point without blocking the main
 * thread, and passes backend events on to subscribers. invoke runs each command on a new thread
 * and parses the JSON envelope. It then races result delivery against a main-thread timeout, and a
 * per-call AtomicBoolean lets only the first of the two reach onResult. Subscriptions live in a
 * companion map shared by every instance, so listen, unlisten, deliverEvent and destroy all act on
 * the same lists. start probes the native channel until a probe succeeds and then sets ready.
 */
package com.syvetec.qookix.compose.bridge

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebView
import com.syvetec.qookix.tauri.TauriBridge
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * Qookix Kotlin 桥：
 * - invoke(cmd,payload,onResult)：调 Rust 命令，onResult 在主线程收结果（成功=data JSON，失败=异常）。
 * - listen(event,h)：订阅后端事件，返回取消句柄。
 * - 启动：start(onReady) 在主线程探测 invoke("get_pins") 返回 ok=true 即对外 ready。
 */
class RustBridge(activity: Activity) {

    /** 订阅句柄：用于 unlisten。 */
    class Subscription internal constructor(
        internal val event: String,
        internal val handler: (Any?) -> Unit,
    )

    private var ready = false

    /** 清空就绪状态与全部事件订阅。 */
    fun destroy() {
        ready = false
        // The map is shared at companion level, so this drops the subscriptions of every instance,
        // not just this one.
        globalHandlers.clear()
    }

    private var skinFrameSink: ((Any?) -> Unit)? = null

    fun setSkinFrameSink(sink: ((Any?) -> Unit)?) {
        skinFrameSink = sink
    }

    /**
     * 异步调用 Rust 命令：后台线程执行 JNI，结果回调调度到主线程。失败时日志附上命令名方便定位。
     */
    fun invoke(
        cmd: String,
        payload: String = "{}",
        /** 单次调用超时（默认 [DEFAULT_TIMEOUT_MS]）：大于 0 时，JNI 未按时返回即以 timeout 错误回调。 */
        timeoutMs: Long = DEFAULT_TIMEOUT_MS,
        onResult: (Result<String>) -> Unit,
    ) {
        val main = Handler(Looper.getMainLooper())
        // Shared by the worker's deliver and the timeout runnable; whichever flips it first wins.
        // With the 120000 ms default, a reply at 130 s is discarded, though the worker thread
        // still runs to completion.
        val done = AtomicBoolean(false)
        Thread {
            val result = runCatching {
                val resp = TauriBridge.nativeInvoke(cmd, payload)
                val obj = JSONObject(resp)
                // An envelope without ok=true becomes an ApiError, with code "unknown" and
                // retryable false when those fields are absent.
                if (!obj.optBoolean("ok")) {
                    // Rust 侧结构化错误：code/error/retryable 透传给上层。
                    val code = obj.optString("code", "unknown")
                    val msg = obj.optString("error", "命令执行失败")
                    val retryable = obj.optBoolean("retryable", false)
                    throw ApiError(code, msg, retryable)
                }
                // A missing "data" key makes get throw, so the call fails instead of returning a
                // value.
                obj.get("data").toString()
            }
            // 失败时日志带上命令名。
            if (result.isFailure) Log.w(TAG, "$cmd 失败：${result.exceptionOrNull()?.message}")
            else Log.i(TAG, "← $cmd 返回（${payload.length}B 请求）")
            // Posts to the main thread only if the timeout has not already answered.
            deliver(done, main) { onResult(result) }
        }.start()
        // A timeout of zero or below disables the timer, so only the worker can answer.
        if (timeoutMs > 0) {
            main.postDelayed({
                if (done.compareAndSet(false, true)) {
                    Log.w(TAG, "$cmd 超时：${timeoutMs}ms 内没有返回")
                    // Uses integer division, so 1500 ms reads as "1" second in the message.
                    onResult(Result.failure(ApiError("timeout", "命令 $cmd 超过 ${timeoutMs / 1000} 秒未返回", true)))
                }
            }, timeoutMs)
        }
    }

    fun isReady(): Boolean = ready

    /** 订阅后端事件；payload 原样透传，桥自身不解释。 */
    fun listen(event: String, onPayload: (Any?) -> Unit): Subscription {
        // compute holds the event's entry while it adds, so an unlisten that drops an emptied list
        // cannot come in between: every subscriber lands in the list that the map keeps.
        globalHandlers.compute(event) { _, cur ->
            (cur ?: Collections.synchronizedList(mutableListOf())).also { it.add(onPayload) }
        }
        return Subscription(event, onPayload)
    }

    /** 冒烟自检：调用 get_settings，结果经回调返回。 */
    fun selfTest(onResult: (Result<String>) -> Unit) {
        invoke("get_settings", "{}", onResult = onResult)
    }

    // ---- 启动/就绪 ----

    /**
     * 就绪探测：先立即探测一次，之后每 300ms 重试，至多 maxAttempts 次。
     */
    fun start(maxAttempts: Int = 60, onReady: () -> Unit) {
        // When already ready, onReady runs at once on the caller's thread.
        if (ready) { onReady(); return }
        // 立即探测一次 JNI 通道。
        if (jniPing()) { markReady(onReady); return }
        // The first probe ran synchronously on the caller's thread. With maxAttempts = 60, up to
        // 60 more follow 300 ms apart, for 61 probes over about 18 s. onReady is never called if
        // every probe fails.
        val main = Handler(Looper.getMainLooper())
        var attempt = 0
        main.postDelayed(object : Runnable {
            override fun run() {
                if (jniPing()) { markReady(onReady); return }
                attempt++
                if (attempt >= maxAttempts) { Log.w(TAG, "JNI 通道在 $maxAttempts 次尝试后仍不可用"); return }
                main.postDelayed(this, 300L)
            }
        }, 300L)
    }

    /** 取消订阅；事件无剩余订阅者时移除其条目。 */
    fun unlisten(sub: Subscription) {
        // Matches by identity, so the same lambda listened twice is removed both times. Returning
        // null removes the key entirely.
        globalHandlers.computeIfPresent(sub.event) { _, it ->
            it.removeAll { h -> h === sub.handler }
            if (it.isEmpty()) null else it
        }
    }

    private fun jniPing(): Boolean = runCatching {
        // Any exception, or a reply without that text, counts as not ready.
        TauriBridge.nativeInvoke("get_pins", "{}").contains("\"ok\":true")
    }.onFailure { Log.w(TAG, "JNI 探测失败", it) }.getOrDefault(false)

    private fun markReady(onReady: () -> Unit) {
        ready = true
        Log.i(TAG, "JNI 直连可用（无需 WebView）→ 桥就绪")
        onReady()
    }

    companion object {
        private const val TAG = "RustBridge"
        /** 单次 invoke 默认超时（ms）。 */
        const val DEFAULT_TIMEOUT_MS = 120_000L

        private fun deliver(done: AtomicBoolean, main: Handler, block: () -> Unit) {
            // The compareAndSet keeps a late result from reaching onResult a second time.
            if (done.compareAndSet(false, true)) main.post(block)
        }

        /** 全局事件订阅表：所有实例共用，经 [deliverEvent] 分发。 */
        private val globalHandlers = ConcurrentHashMap<String, MutableList<(Any?) -> Unit>>()

        /**
         * 向已订阅者分发后端事件，回调在主线程执行；回调抛出的异常被忽略，无订阅则不做任何事。
         */
        @JvmStatic
        fun deliverEvent(event: String, payload: String) {
            // Events with no subscriber list are ignored.
            val lst = globalHandlers[event] ?: return
            val main = Handler(Looper.getMainLooper())
            // Iterates over a snapshot, so listen or unlisten during dispatch does not affect this
            // round. Each handler gets its own main-thread post.
            lst.toList().forEach { handler ->
                main.post {
                    // Swallowing the exception keeps one failing handler from crashing the main
                    // looper.
                    runCatching { handler(payload) }
                }
            }
        }

        /** 当前不查找 WebView，恒返回 null。 */
        @JvmStatic
        fun findTauriWebView(activity: Activity): WebView? = null
    }
}
