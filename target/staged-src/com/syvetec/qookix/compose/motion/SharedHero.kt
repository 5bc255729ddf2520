package com.syvetec.qookix.compose.motion

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color

object SharedHero {
    data class Launch(
        val from: Rect,
        val label: String,
        val background: Color,
        val foreground: Color,
    )

    val current: MutableState<Rect?> = mutableStateOf(null)
    var target by mutableStateOf<Rect?>(null)
        private set
    var pending by mutableStateOf<Launch?>(null)
        private set
    var targetReal by mutableStateOf(false)   // true once the landing rect is a measured one rather than the estimate
        private set
    var launchedAtNanos by mutableStateOf(0L)
        private set

    fun start(from: Rect, label: String, bg: Color, fg: Color, estimate: Rect) {
        pending = Launch(from, label, bg, fg)
        current.value = from
        target = estimate
        targetReal = false
        launchedAtNanos = System.nanoTime()
    }

    fun updateLanding(rect: Rect) { target = rect; targetReal = true }

    /** Animates [current] from the launch rect towards [target] over 220 ms; gives up after 120 frames. */
    suspend fun flyLoop(onFinished: () -> Unit) {
        val launch = pending ?: return
        val from = launch.from
        // Timing starts at the first frame, not at launchedAtNanos.
        val t0 = withFrameNanos { it }
        var frames = 0
        while (pending != null) {
            val nanos = withFrameNanos { it }
            frames++
            if (frames > 90 && !targetReal) { target = target ?: current.value; targetReal = true }
            if (frames > 120) { onFinished(); return }
            val tr = target ?: continue
            val tt = ((nanos - t0) / 1_000_000f / 220f).coerceIn(0f, 1f)
            // Cubic ease-out: at tt = 0.5 (110 ms), e = 1 - 0.125 = 0.875.
            val e = 1f - (1f - tt) * (1f - tt) * (1f - tt)
            current.value = Rect(
                from.left + (tr.left - from.left) * e, from.top + (tr.top - from.top) * e,
                from.right + (tr.right - from.right) * e, from.bottom + (tr.bottom - from.bottom) * e,
            )
            // The loop ends only when pending becomes null, so onFinished is expected to call
            // finish(); otherwise it fires again every frame until frame 120.
            if (tt >= 1f && targetReal) { current.value = tr; onFinished() }
        }
    }

    fun finish() { pending = null; targetReal = false }
}
