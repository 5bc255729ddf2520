/*
 * Handles one pointer gesture from first press until release, buffering movement in caller-owned
 * state and handing larger moves to onDrag.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.changedToUp
import kotlin.math.abs

/** Accumulates small pointer movements and reports them once either axis reaches 4px. */
internal suspend fun AwaitPointerEventScope.dragPreviewLoop(
    dragAccum: MutableState<Offset>,
    onDrag: (Float, Float) -> Unit,
) {
    // requireUnconsumed = false lets the gesture start even if another handler already consumed
    // the press.
    val down = awaitFirstDown(requireUnconsumed = false)
    down.consume()
    dragAccum.value = Offset.Zero
    // last holds the previous position, so each step adds only the newest delta.
    var last = down.position
    while (true) {
        val event = awaitPointerEvent()
        // An event with no changes ends the gesture, just as a release does.
        val ch = event.changes.firstOrNull() ?: break
        if (ch.changedToUp()) break
        if (!ch.pressed) break
        val delta = ch.position - last
        last = ch.position
        ch.consume()
        // Example: a buffer of (2,1) plus a delta of (3,0) gives (5,1); x reaches 4, so onDrag(5f,
        // 1f) fires and the buffer resets to zero.
        val next = dragAccum.value + delta
        if (abs(next.x) < 4f && abs(next.y) < 4f) {
            dragAccum.value = next
            continue
        }
        onDrag(next.x, next.y)
        dragAccum.value = Offset.Zero
    }
}
