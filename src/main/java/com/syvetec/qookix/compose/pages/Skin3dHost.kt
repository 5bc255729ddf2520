/*
 * Drives a transparent WebView page that exposes window.QkSkin3D, sending it JavaScript commands
 * and turning its rendered frames into Bitmaps. The WebView is created lazily by ensureWebView and
 * attached to the activity's decor view. Host readiness is probed once and cached in hostReady
 * before frame-producing calls run. Frame requests from loadSkin, snapshot and orbitSnap park one
 * callback in pendingFrame. The frame then arrives either through the bridge's frame sink or by
 * polling window.__QK_SKIN3D_RESULT, and whichever path calls claimFrame first delivers it while
 * the other finds nothing. Image data URLs are decoded on an IO coroutine and handed back on the
 * main thread.
 */
package com.syvetec.qookix.compose.pages

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.RustBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * 3D 皮肤渲染宿主。
 *
 * 持有**透明且不拦截触摸**的 [WebView]，通过其中的 QkSkin3D 渲染，
 * 并经 [RustBridge] 的帧回调取帧。
 */
class Skin3dHost(
    private val bridge: RustBridge,
    private val activity: Activity,
) {

    /**
     * The sink lambda only runs on later pushes; fields declared further down are initialized
     * after this block, in declaration order. A null claim means no request is waiting, or the
     * polling path already delivered this frame, so the push is dropped.
     */
    init {
        // 帧回传：取走排队中的回调并解码。
        bridge.setSkinFrameSink { dataUrl ->
            val frame = claimFrame() ?: return@setSkinFrameSink
            // A non-String payload becomes null and goes through dispatchDecode's failure path.
            dispatchDecode(dataUrl as? String, frame)
        }
    }

    /** IO 协程作用域，用于离主线程解码 data URL。 */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 懒创建的 WebView，首次使用时创建。 */
    private var cachedWv: WebView? = null

    // 直显的当前区域 [x, y, width, height]；宿主就绪后重放。
    private var lastDirectRect: IntArray? = null

    /** QkSkin3D 宿主是否已探测就绪。 */
    private var hostReady = false

    /** 排队中的帧回调：下一帧回传时取走。 */
    private var pendingFrame: ((Result<Bitmap>) -> Unit)? = null

    // ===== 公开 API =====

    private fun ensureWebView(): WebView? {
        // Returns the cached instance; after a failed creation nothing is cached, so the next call
        // tries again.
        cachedWv?.let { return it }
        return try {
            val act = activity
            // Touch events are refused so taps reach the views underneath. The view starts 1x1 and
            // invisible until applyDirectDisplay sizes and shows it.
            val wv = object : WebView(act) {
                // 透明 WebView 不消费触摸，点击穿透到下层。
                override fun onTouchEvent(event: MotionEvent): Boolean = false
            }.apply {
                settings.javaScriptEnabled = true
                @Suppress("DEPRECATION")
                settings.domStorageEnabled = true
                @Suppress("DEPRECATION")
                settings.allowFileAccess = true
                @Suppress("DEPRECATION")
                settings.allowFileAccessFromFileURLs = true
                setBackgroundColor(Color.TRANSPARENT)
                layoutParams = FrameLayout.LayoutParams(1, 1)
                importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                visibility = View.INVISIBLE
            }
            // If the decor view is not a ViewGroup, the WebView is still cached and loads its page
            // but is never attached to the window.
            activity.window?.decorView
                ?.let { it as? ViewGroup }
                ?.addView(wv)
            wv.loadUrl("file:///android_asset/skin3d/index.html")
            cachedWv = wv
            Log.i(TAG, "已创建全屏透明 WebView，加载 skin3d/index.html")
            wv
        } catch (t: Throwable) {
            Log.w(TAG, "WebView 创建失败", t)
            null
        }
    }

    /**
     * A missing WebView yields null, which each caller's "true" comparison turns into false. When
     * window.QkSkin3D is undefined, the && expression evaluates to undefined, which
     * evaluateJavascript reports as the string null, also false.
     */
    private fun eval(js: String, onResult: (String?) -> Unit) {
        val webView = getWebView()
        if (webView == null) {
            onResult(null)
            return
        }
        webView.evaluateJavascript(js) { value ->
            onResult(value)
        }
    }

    /** 从资源取字符串（本类非 Composable）。 */
    private fun getString(id: Int, vararg args: Any?): String = activity.getString(id, *args)

    private fun getWebView(): WebView? = ensureWebView()

    /** 初始化 3D 场景。 */
    private fun init(onResult: (Boolean) -> Unit) {
        // Succeeds only when the page's init answers exactly true.
        eval("window.QkSkin3D && window.QkSkin3D.init()") { result ->
            onResult(result == "true")
        }
    }

    /** 换披风纹理：传 dataURL / null 清除。 */
    fun loadCape(dataUrl: String?, onResult: (Boolean) -> Unit = {}) {
        // Null clears the cape. Otherwise JSONObject.quote turns the data URL into an escaped,
        // double-quoted literal, so quotes or backslashes inside it cannot end the JS string
        // early.
        if (dataUrl == null) {
            eval("window.QkSkin3D && window.QkSkin3D.loadCape(null)") { result ->
                onResult(result == "true")
            }
            return
        }
        eval("window.QkSkin3D && window.QkSkin3D.loadCape(${JSONObject.quote(dataUrl)})") { result ->
            onResult(result == "true")
        }
    }

    /** 换皮肤并渲染；回调收到 Bitmap 或失败异常。 */
    fun loadSkin(dataUrl: String, slim: Boolean, onResult: (Result<Bitmap>) -> Unit) {
        val webView = getWebView()
        if (webView == null) {
            onResult(Result.failure(IllegalStateException(getString(R.string.skin3d_host_prepare_failed))))
            return
        }
        // For an unready host, probe retries up to its limit, then re-enters loadSkin so the code
        // below runs with hostReady set.
        if (!hostReady) {
            probe { ready ->
                if (ready) loadSkin(dataUrl, slim, onResult)
                else onResult(
                    Result.failure(
                        IllegalStateException(
                            getString(R.string.skin3d_host_not_ready)
                        )
                    )
                )
            }
            return
        }
        val modelJs = if (slim) "'slim'" else "'default'"
        // The script records a reason in window.__QK_SKIN3D_RESULT and returns false when the host
        // object is missing or init fails; otherwise it returns whatever load returns.
        val js = """
            (function(){
              if (!window.QkSkin3D) { window.__QK_SKIN3D_RESULT = 'nohost'; return false; }
              if (!window.QkSkin3D.init()) { window.__QK_SKIN3D_RESULT = 'noinit'; return false; }
              return window.QkSkin3D.load(${JSONObject.quote(dataUrl)}, $modelJs);
            })()
        """.trimIndent()
        // Only one waiter can be parked: an earlier unfinished request is failed with the generic
        // render error before this one takes the slot.
        claimFrame()?.invoke(Result.failure(IllegalStateException(getString(R.string.skin3d_host_render_failed_generic))))
        pendingFrame = onResult
        webView.evaluateJavascript(js) { result ->
            if (result == "false") {
                // A false answer means no frame will follow, so the waiter is dropped and the
                // recorded reason is fetched. A blank or unknown reason falls back to the
                // not-ready text.
                pendingFrame = null
                webView.evaluateJavascript("window.__QK_SKIN3D_RESULT || 'unknown'") { report ->
                    val reason = decodeJsString(report)?.takeIf { it.isNotBlank() && it != "unknown" }
                        ?: getString(R.string.skin3d_host_not_ready)
                    Log.w(TAG, "3D 宿主未就绪：$reason")
                    onResult(
                        Result.failure(
                            IllegalStateException(
                                getString(R.string.skin3d_library_not_ready, reason)
                            )
                        )
                    )
                }
            } else {
                // Any other answer starts polling. If the bridge sink delivers first, polling's
                // claimFrame returns null and nothing is called twice.
                pollResult(0, webView, onResult)
            }
        }
    }

    /** 输出当前渲染帧耗时统计到 Logcat。 */
    fun logPerf() {
        eval("window.QkSkin3D ? window.QkSkin3D.perf() : 'nohost'") { value ->
            Log.i(TAG, "帧耗时: $value")
        }
    }

    /** 旋转视角（dx/dy 增量）；onResult 收到 ok(bool)。 */
    fun orbit(dx: Float, dy: Float, onResult: (Boolean) -> Unit = {}) {
        // dx and dy are spliced in as Kotlin Float text, for example 1.5f becomes 1.5.
        eval("window.QkSkin3D && window.QkSkin3D.orbit($dx, $dy)") { result ->
            onResult(result == "true")
        }
    }

    /**
     * **拖动专用路径**：旋转视角并取回渲染后的帧。
     */
    fun orbitSnap(dx: Float, dy: Float, onResult: (Result<Bitmap>) -> Unit) {
        val webView = getWebView()
        if (webView == null) {
            onResult(Result.failure(IllegalStateException(getString(R.string.skin3d_host_prepare_failed))))
            return
        }
        // 上一轮 orbitSnap 还没回帧：静默丢帧。
        if (orbitBusy) return
        // The busy flag is cleared by finish, by a refusal, or before the recursive call after
        // probing. While it is set, further drag events return without any callback.
        orbitBusy = true
        // finish wraps onResult so the lock is released whichever path delivers the frame: sink,
        // poll or poll timeout.
        val finish: (Result<Bitmap>) -> Unit = { v ->
            orbitBusy = false
            onResult(v)
        }
        // Clearing the flag before re-entering matters; otherwise the recursive orbitSnap would
        // see orbitBusy and return silently.
        if (!hostReady) {
            probe { ready ->
                if (ready) {
                    orbitBusy = false
                    orbitSnap(dx, dy, onResult)
                } else {
                    orbitBusy = false
                    onResult(Result.failure(IllegalStateException(getString(R.string.skin3d_host_not_ready))))
                }
            }
            return
        }
        // finish takes the slot directly; any earlier waiter still there is replaced without being
        // called.
        pendingFrame = finish
        // Output is requested at OUT_W×OUT_H, 192×240. evaluateJavascript returns JSON-encoded
        // text, so the nohost string arrives with its quotes, which is why the check compares
        // against an escaped literal.
        webView.evaluateJavascript(
            "window.QkSkin3D ? window.QkSkin3D.orbitSnap($dx, $dy, $OUT_W, $OUT_H) : 'nohost'"
        ) { result ->
            if (result != "false" && result != "\"nohost\"") {
                // If the sink already claimed the waiter during the call, there is nothing to poll
                // for.
                if (pendingFrame != null) pollResult(0, webView, finish)
            } else {
                // 未受理：清掉 waiter 并解锁，下一次拖动才能重新进入。
                pendingFrame = null
                orbitBusy = false
                Log.w(TAG, "orbitSnap 未受理：$result")
                finish(Result.failure(IllegalStateException(getString(R.string.skin3d_host_not_ready))))
            }
        }
    }

    /** 探测 3D 渲染宿主是否可用（页面就绪）。onResult 收到 true/false。 */
    fun probe(onResult: (Boolean) -> Unit) {
        val webView = getWebView()
        if (webView == null) {
            onResult(false)
            return
        }
        probeWithRetry(webView, 0, onResult)
    }

    /** 销毁离屏 WebView。 */
    fun release() {
        // With no cached WebView, release returns at once. Resetting hostReady makes the next
        // request re-probe the new WebView that ensureWebView will create; lastDirectRect is kept.
        val wv = cachedWv ?: return
        cachedWv = null
        hostReady = false
        // The view is detached, then blanked and destroyed. Any exception is logged, and the cache
        // is already cleared either way.
        runCatching {
            (wv.parent as? ViewGroup)?.removeView(wv)
            wv.stopLoading()
            wv.loadUrl("about:blank")
            wv.destroy()
            Log.i(TAG, "离屏 WebView 已销毁")
        }.onFailure { t ->
            Log.w(TAG, "销毁离屏 WebView 失败", t)
        }
    }

    // ===== 内部 =====

    /**
     * 异步取结果：JS 写 window.__QK_SKIN3D_RESULT（一帧或失败信息），
     * 此处轮询（上限 MAX_POLLS 次），拿到就解码（data:image → Bitmap；否则视为错误）。
     */
    private fun pollResult(tries: Int, view: WebView? = null, onResult: (Result<Bitmap>) -> Unit) {
        val webView = view ?: getWebView()
        if (webView == null) {
            onResult(Result.failure(IllegalStateException(getString(R.string.skin3d_host_prepare_failed))))
            return
        }
        // Reads run for tries 0 through MAX_POLLS, so there are 81 reads, each delayed POLL_MS:
        // about 81 × 16 = 1296 ms before this timeout branch.
        if (tries > MAX_POLLS) {
            Log.w(TAG, "等待 3D 渲染超时（${MAX_POLLS * POLL_MS}ms）")
            // A newer request's waiter is left to that request's own polling.
            if (pendingFrame === onResult) claimFrame()?.invoke(Result.failure(IllegalStateException(getString(R.string.skin3d_host_render_timeout))))
            return
        }
        // Each read is scheduled on the WebView's handler after POLL_MS; an empty or null result
        // schedules the next attempt.
        webView.postDelayed({
            webView.evaluateJavascript("window.__QK_SKIN3D_RESULT || ''") { raw ->
                val json = decodeJsString(raw)
                if (json.isNullOrBlank()) {
                    pollResult(tries + 1, webView, onResult)
                    return@evaluateJavascript
                }
                // A data:image value goes to dispatchDecode; any other non-blank value is treated
                // as an error message. Polling stops after the first non-blank read, and
                // claimFrame lets only one consumer, from the sink or the poll, receive it.
                if (json.startsWith("data:image/")) {
                    claimFrame()?.let { consumer -> dispatchDecode(json, consumer) }
                } else {
                    // 失败信息 —— 带进回调。
                    claimFrame()?.let { consumer ->
                        Log.w(TAG, "3D 渲染失败：${json.take(140)}")
                        consumer(Result.failure(IllegalStateException(json)))
                    }
                }
            }
        }, POLL_MS)
    }

    /**
     * typeof answers come back JSON-quoted, for example "object", so the quotes are trimmed before
     * comparing. Retries run while tries < 20, which gives 21 checks 100 ms apart, roughly two
     * seconds, before false is reported.
     */
    private fun probeWithRetry(view: WebView, tries: Int, onResult: (Boolean) -> Unit) {
        view.evaluateJavascript("(typeof window.QkSkin3D)") { result ->
            if (result?.trim('"') == "object") {
                // Once cached, later calls skip probing. It is set back to false when a probe
                // times out or the WebView is released.
                hostReady = true
                onResult(true)
            } else if (tries < 20) {
                view.postDelayed(
                    { probeWithRetry(view, tries + 1, onResult) },
                    100L
                )
            } else {
                hostReady = false
                Log.w(TAG, "QkSkin3D 就绪超时（返回 $result），检查 assets/skin3d 是否打包进 APK")
                onResult(false)
            }
        }
    }

    /** 原子地取走并清空排队中的帧回调。 */
    private fun claimFrame(): ((Result<Bitmap>) -> Unit)? = synchronized(this) {
        // Synchronized on this host, so the sink and a polling callback cannot both take the same
        // waiter.
        val frame = pendingFrame
        pendingFrame = null
        frame
    }

    /** 重置视角。 */
    fun reset(onResult: (Boolean) -> Unit = {}) {
        eval("window.QkSkin3D && window.QkSkin3D.reset()") { result ->
            onResult(result == "true")
        }
    }

    /** 切换动画。 */
    fun setAnimation(name: String, onResult: (Boolean) -> Unit = {}) {
        // The animation name is escaped with JSONObject.quote before being spliced into the
        // script.
        eval("window.QkSkin3D && window.QkSkin3D.setAnimation(${JSONObject.quote(name)})") { result ->
            onResult(result == "true")
        }
    }

    /** 按固定角度推进一步自动旋转。 */
    fun stepAutoRotate(degrees: Float = 6f) {
        // The result is ignored; without a WebView, eval passes null to the empty callback.
        eval("window.QkSkin3D && window.QkSkin3D.stepAutoRotate($degrees)") {}
    }

    /** 切换自动旋转（true 自转 / false 静止）。 */
    fun setAutoRotate(on: Boolean, onResult: (Boolean) -> Unit = {}) {
        eval("window.QkSkin3D && window.QkSkin3D.setAutoRotate(${if (on) "true" else "false"})") { result ->
            onResult(result == "true")
        }
    }

    /**
     * 直显 3D 画面：把 WebView 放到 ([x], [y]) 处、大小 [width]×[height]（像素）。
     * x/y 是窗口坐标，按根视图在窗口中的位置换算为布局边距。
     */
    fun setDirectDisplay(
        show: Boolean,
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        onResult: (Boolean) -> Unit = {},
    ) {
        // The rect is recorded before the readiness check so that a probe finishing later applies
        // the most recent request.
        if (getWebView() == null) {
            onResult(false)
            return
        }
        lastDirectRect = if (show) intArrayOf(x, y, width, height) else null
        if (!hostReady) {
            // After a successful probe, only a stored rect is replayed. A hide request stores
            // null, so nothing is applied, yet onResult still receives true.
            probe { ready ->
                if (ready) replayDirectDisplay()
                onResult(ready)
            }
            return
        }
        applyDirectDisplay(show, x, y, width, height, onResult)
    }

    private fun replayDirectDisplay() {
        val rect = lastDirectRect ?: return
        applyDirectDisplay(true, rect[0], rect[1], rect[2], rect[3]) {}
    }

    private fun applyDirectDisplay(
        show: Boolean,
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        onResult: (Boolean) -> Unit,
    ) {
        // Reads cachedWv directly, because setDirectDisplay has already gone through
        // ensureWebView.
        val wv = cachedWv
        if (wv == null) {
            onResult(false)
            return
        }
        if (show) {
            // Window coordinates become margins relative to the decor view. With the decor at
            // window (0, 48) and x=100, y=300, the margins are 100 and 252. Sizes below 1 are
            // clamped to 1.
            val decor = activity.window?.decorView as? ViewGroup
            val origin = IntArray(2)
            decor?.getLocationInWindow(origin)
            wv.layoutParams = FrameLayout.LayoutParams(width.coerceAtLeast(1), height.coerceAtLeast(1)).apply {
                gravity = Gravity.TOP or Gravity.START
                leftMargin = x - origin[0]
                topMargin = y - origin[1]
            }
            wv.requestLayout()
        }
        wv.visibility = if (show) View.VISIBLE else View.INVISIBLE
        // Hiding pauses the page with onPause and pauseTimers; pauseTimers applies to every
        // WebView in the process. Showing resumes both.
        if (show) {
            wv.onResume()
            wv.resumeTimers()
        } else {
            wv.onPause()
            wv.pauseTimers()
        }
        val js = if (show) {
            "window.QkSkin3D ? window.QkSkin3D.setDirectDisplay(true, $width, $height, 0, 0) : false"
        } else {
            "window.QkSkin3D ? window.QkSkin3D.setDirectDisplay(false, 0, 0, 0, 0) : false"
        }
        wv.evaluateJavascript(js) { result ->
            val ok = result != null && result.contains("ok")
            if (ok) {
                Log.i(TAG, "setDirectDisplay($show): ${result?.take(140)}")
            } else {
                Log.w(TAG, "setDirectDisplay($show) 失败：$result")
            }
            onResult(ok)
        }
    }

    /** 切换模型：slim=true 纤细臂 / false 经典。 */
    fun setModel(slim: Boolean, onResult: (Boolean) -> Unit = {}) {
        // The model name is passed as a single-quoted JS literal: slim or default.
        val modelJs = if (slim) "'slim'" else "'default'"
        eval("window.QkSkin3D && window.QkSkin3D.setModel($modelJs)") { result ->
            onResult(result == "true")
        }
    }

    /** 设相机：yaw/pitch，缩放固定 0.9。 */
    fun setView(yaw: Float, pitch: Float, onResult: (Boolean) -> Unit = {}) {
        // Zoom is always 0.9; yaw and pitch are spliced in as Float text.
        eval("window.QkSkin3D && window.QkSkin3D.setView($yaw, $pitch, 0.9)") { result ->
            onResult(result == "true")
        }
    }

    /**
     * 渲染当前画面并取帧。
     *
     * 回调：`Result.success(Bitmap)` / `Result.failure(reason)`。
     */
    fun snapshot(onResult: (Result<Bitmap>) -> Unit) {
        val webView = getWebView()
        if (webView == null) {
            onResult(Result.failure(IllegalStateException(getString(R.string.skin3d_host_prepare_failed))))
            return
        }
        // Same single-slot rule as loadSkin: the previous waiter is failed before this one is
        // parked.
        claimFrame()?.invoke(Result.failure(IllegalStateException(getString(R.string.skin3d_host_render_failed_generic))))
        pendingFrame = onResult
        // `QkSkin3D.snapshotPush` 返回 false = 未受理，立即清 waiter。
        webView.evaluateJavascript(
            "window.QkSkin3D ? window.QkSkin3D.snapshotPush($DRAG_W, $DRAG_H) : 'nohost'"
        ) { result ->
            if (result == "false") {
                // Refused: the waiter is dropped and the page's recorded reason becomes the whole
                // error message, or the not-ready text when it is blank or unknown.
                pendingFrame = null
                // 取宿主失败原因。
                webView.evaluateJavascript("window.__QK_SKIN3D_RESULT || 'unknown'") { report ->
                    val reason = decodeJsString(report)?.takeIf { it.isNotBlank() && it != "unknown" }
                        ?: getString(R.string.skin3d_host_not_ready)
                    Log.w(TAG, "snapshotPush 未受理：$reason")
                    onResult(Result.failure(IllegalStateException(reason)))
                }
            } else if (pendingFrame != null) {
                // Polls only if the sink has not already taken the waiter.
                pollResult(0, webView, onResult)
            }
        }
    }

    /** 把 data URL 解码为 Bitmap。 */
    private fun decodeDataUrl(dataUrl: String): Bitmap? {
        // Everything after the first comma is treated as Base64, so data:image/png;base64,AAAA
        // yields AAAA. No comma returns null. Invalid Base64 throws and is caught, and bytes
        // BitmapFactory cannot read give null.
        return try {
            val commaIdx = dataUrl.indexOf(',')
            if (commaIdx < 0) return null
            val base64 = dataUrl.substring(commaIdx + 1)
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Exception) {
            Log.w(TAG, "data URL 解码失败", e)
            null
        }
    }

    /** 解码 evaluateJavascript 返回的 JS 字符串字面量（`"..."` 含转义 → 真值）；null/"null" → null。 */
    private fun decodeJsString(raw: String?): String? {
        // evaluateJavascript returns JSON text: a JS string arrives as a quoted literal with
        // escapes, and null or undefined as the word null. Wrapping it in brackets lets JSONArray
        // parse it. A non-string value such as true comes back as its text, true.
        if (raw == null || raw == "null") return null
        // 借 JSONArray 解析 JSON 字符串字面量的转义。
        return try {
            JSONArray("[$raw]").optString(0, "")
        } catch (e: Exception) {
            Log.w(TAG, "解析 JS 返回失败", e)
            null
        }
    }

    /** 在 IO 线程解码 data URL，主线程回传。 */
    private fun dispatchDecode(dataUrl: String?, consumer: (Result<Bitmap>) -> Unit) {
        // The size is the data URL's character count divided by 1024. Under 60 000 characters it
        // is labelled compressed.
        if (dataUrl != null && dataUrl.startsWith("data:image/")) {
            Log.i(TAG, "回传 ${dataUrl.length / 1024}KB（${if (dataUrl.length < 60_000) "已压缩" else "未压缩"}）")
        }
        if (dataUrl != null && dataUrl.startsWith("data:image/")) {
            // Decoding runs on ioScope, whose SupervisorJob keeps one failed child from cancelling
            // the others. The consumer is called on the Main dispatcher with either the Bitmap or
            // the decode-failed error.
            ioScope.launch {
                val t0 = SystemClock.uptimeMillis()
                val bmp = withContext(Dispatchers.IO) { decodeDataUrl(dataUrl) }
                val dt = SystemClock.uptimeMillis() - t0
                // Only decodes taking more than 25 ms are logged.
                if (dt > 25) Log.i(TAG, "Kotlin 解码 ${dt}ms（${dataUrl.length / 1024}KB）")
                withContext(Dispatchers.Main) {
                    if (bmp != null) consumer(Result.success(bmp))
                    else consumer(
                        Result.failure(
                            IllegalStateException(
                                getString(R.string.skin3d_host_decode_failed)
                            )
                        )
                    )
                }
            }
            return
        }
        // 不是图像数据 → 失败通道。
        consumer(
            Result.failure(
                IllegalStateException(
                    getString(R.string.skin3d_host_render_failed_generic)
                )
            )
        )
    }

    /**
     * snapshot and orbitSnap both request 192×240 frames. MAX_POLLS and POLL_MS set the polling
     * budget, about 1.3 s.
     */
    companion object {
        private const val TAG = "Skin3dHost"

        /** snapshot 的输出尺寸。 */
        private const val DRAG_W = 192
        private const val DRAG_H = 240

        /** orbitSnap 的输出尺寸。 */
        private const val OUT_W = 192
        private const val OUT_H = 240

        /** 轮询上限与间隔。 */
        private const val MAX_POLLS = 80
        private const val POLL_MS = 16L
    }

    // 一次只维持 1 个 orbitSnap。
    private var orbitBusy = false
}
