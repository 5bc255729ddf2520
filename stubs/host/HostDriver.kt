// The host driver: stands in for the phone's screen and finger. It works the Compose scene that setContent keeps on
// the activity (androidx/activity/compose/ComponentActivity.kt) through its semantics: finds what is shown, taps,
// types, presses back, lets time pass, answers a file picker, and draws the screen to a PNG; a tap or drag at a point
// goes through the scene's pointer input, as a finger's does. The Android host
// (Robolectric, in src/test/java/host/AppHost.kt) starts the activity and supplies the clock and the picker.
package host

import android.os.Looper
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.syvetec.qookix.tauri.Commands
import java.io.File
import org.jetbrains.skia.EncodedImageFormat

class HostDriver(
    private val activity: ComponentActivity,
    /** Moves the main Looper's clock on by the given milliseconds, running what falls due. */
    private val advanceClock: (Long) -> Unit,
    /** Answers the file or image picker the app has started with the file; false when none is open. */
    private val answerPicker: (File) -> Boolean,
    /** Opens a link (a VIEW intent) in the running activity, as when the user follows it; false when it can't. */
    private val openLink: (String) -> Boolean = { false },
    private val out: (String) -> Unit = ::println,
) {
    val scene: ImageComposeScene get() = checkNotNull(activity.composeScene) { "the activity has no Compose content" }

    /** Renders frames, 16 ms of clock apart, until nothing is pending (at most [maxMs] of clock). */
    fun settle(maxMs: Long = 3_000) {
        var quiet = 0
        var elapsed = 0L
        while (elapsed < maxMs && quiet < 3) {
            advanceClock(FRAME_MS)
            elapsed += FRAME_MS
            if (activity.composeScene == null) return
            scene.render(SystemClock.uptimeMillis() * 1_000_000).close() // frees the frame's pixels at once
            val busy = scene.hasInvalidations() || Commands.inFlight.get() > 0 ||
                !Looper.getMainLooper().queue.isIdle
            // Replies come back from bridge threads, so a quiet frame waits a moment for them.
            if (busy) quiet = 0 else { quiet++; Thread.sleep(20) }
        }
    }

    /** Every node of the unmerged semantics trees, in drawing order (or the topmost layer's first: a dialog's). */
    fun nodes(topFirst: Boolean = false): List<SemanticsNode> {
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        val owners = scene.semanticsOwners.toList()
        return (if (topFirst) owners.reversed() else owners).flatMap { walk(it.unmergedRootSemanticsNode) }
    }

    /** The texts on screen, in order: shown text and field contents. */
    fun texts(): List<String> = nodes().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }.filter { it.isNotBlank() }

    /**
     * Taps the node that shows [text] (or has it as its content description), in the topmost layer first; with [after],
     * the first such node that comes after the one showing [after] (a row's button beside its title).
     */
    fun tap(text: String, after: String? = null): Boolean {
        val all = nodes(topFirst = true)
        val from = if (after == null) 0 else all.indexOfFirst { shows(it, after) }.takeIf { it >= 0 } ?: return false
        val target = all.drop(from).filter { shows(it, text) }.firstNotNullOfOrNull { clickableSelfOrAncestor(it) }
            ?: return false
        // A finger's tap does nothing on a disabled control.
        if (target.config.getOrNull(SemanticsProperties.Disabled) != null) return false
        target.config[SemanticsActions.OnClick].action?.invoke()
        settle()
        return true
    }

    /** Long-presses the node that shows [text] (a card's menu). */
    fun hold(text: String): Boolean {
        val target = nodes(topFirst = true).filter { shows(it, text) }.firstNotNullOfOrNull { n ->
            generateSequence(n) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnLongClick) != null }
        } ?: return false
        target.config[SemanticsActions.OnLongClick].action?.invoke()
        settle()
        return true
    }

    /**
     * A finger put down at ([x1], [y1]) dp of the screen, moved to ([x2], [y2]) over a few frames and lifted, through
     * the scene's pointer input: a drag (a slider's thumb, a scrolled list), or a tap where both points are one.
     */
    fun drag(x1: Float, y1: Float, x2: Float, y2: Float) {
        val density = activity.resources.displayMetrics.density
        fun send(type: PointerEventType, x: Float, y: Float) = scene.sendPointerEvent(
            type, Offset(x * density, y * density), timeMillis = SystemClock.uptimeMillis(), type = PointerType.Touch,
        )
        send(PointerEventType.Press, x1, y1)
        for (step in 1..DRAG_STEPS) {
            waitFor(FRAME_MS, settleAfter = false)
            send(PointerEventType.Move, x1 + (x2 - x1) * step / DRAG_STEPS, y1 + (y2 - y1) * step / DRAG_STEPS)
        }
        send(PointerEventType.Release, x2, y2)
        settle()
    }

    /** Sets the text of the field labelled [label]. */
    fun type(label: String, text: String): Boolean {
        val field = field(label) ?: return false
        field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
        settle()
        return true
    }

    /** Presses the keyboard's action key (search, done ...) in the field labelled [label]. */
    fun enter(label: String): Boolean {
        val field = field(label)?.takeIf { it.config.getOrNull(SemanticsActions.OnImeAction) != null } ?: return false
        field.config[SemanticsActions.OnImeAction].action?.invoke()
        settle()
        return true
    }

    /** The system back button. */
    fun back() {
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        settle()
    }

    /** Lets [ms] of clock pass, frame by frame. */
    fun waitFor(ms: Long, settleAfter: Boolean = true) {
        var left = ms
        while (left > 0 && activity.composeScene != null) {
            val step = minOf(FRAME_MS, left)
            advanceClock(step)
            scene.render(SystemClock.uptimeMillis() * 1_000_000).close()
            left -= step
        }
        if (settleAfter) settle()
    }

    fun pick(file: File): Boolean = answerPicker(file).also { if (it) settle() }

    fun open(uri: String): Boolean = openLink(uri).also { if (it) settle() }

    /** Draws the screen to a PNG file. */
    fun shot(file: File) {
        val image = scene.render(SystemClock.uptimeMillis() * 1_000_000)
        val data = checkNotNull(image.encodeToData(EncodedImageFormat.PNG)) { "PNG encoding failed" }
        file.absoluteFile.parentFile?.mkdirs()
        file.writeBytes(data.bytes)
    }

    /** Runs a script, one action a line; prints each step and the texts on screen after it. */
    fun run(lines: List<String>) {
        settle()
        out("start: ${screen()}")
        for (raw in lines) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            out("> $line")
            val word = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            val note = when (word) {
                "tap" -> if (tap(unquote(rest))) null else "nothing shows \"${unquote(rest)}\""
                "tapafter" -> {
                    val (after, text) = splitLabel(rest)
                    if (tap(unquote(text), after)) null else "nothing after \"$after\" shows \"${unquote(text)}\""
                }
                "hold" -> if (hold(unquote(rest))) null else "nothing to hold shows \"${unquote(rest)}\""
                "type" -> {
                    val (label, text) = splitLabel(rest)
                    if (type(label, text)) null else "no field labelled \"$label\""
                }
                "enter" -> if (enter(unquote(rest))) null else "no field labelled \"${unquote(rest)}\""
                "back" -> { back(); if (activity.isFinishing) "the activity finished" else null }
                "tapat", "drag" -> {
                    val at = rest.split(' ').filter { it.isNotEmpty() }.map { it.toFloat() }
                    if (word == "tapat") drag(at[0], at[1], at[0], at[1]) else drag(at[0], at[1], at[2], at[3])
                    null
                }
                "wait" -> { waitFor(rest.toLong()); null }
                "pick" -> if (pick(File(rest))) null else "no picker is open"
                "open" -> if (open(rest)) null else "cannot open $rest"
                "shot" -> { shot(File(rest)); "wrote $rest" }
                "screen" -> null
                else -> "unknown action: $word"
            }
            note?.let { out("  ($it)") }
            if (activity.isFinishing) return
            out("  ${screen()}")
        }
    }

    private fun field(label: String): SemanticsNode? = nodes().firstOrNull { node ->
        node.config.getOrNull(SemanticsActions.SetText) != null &&
            (shows(node, label) || descendants(node).any { shows(it, label) })
    }

    private fun screen(): String = texts().joinToString(" | ")

    private fun shows(node: SemanticsNode, text: String): Boolean =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == text } ||
            node.config.getOrNull(SemanticsProperties.EditableText)?.text == text

    private fun clickableSelfOrAncestor(node: SemanticsNode): SemanticsNode? {
        var n: SemanticsNode? = node
        while (n != null) {
            if (n.config.getOrNull(SemanticsActions.OnClick) != null) return n
            n = n.parent
        }
        return null
    }

    private fun descendants(node: SemanticsNode): List<SemanticsNode> =
        node.children.flatMap { listOf(it) + descendants(it) }

    private fun unquote(s: String) = s.removeSurrounding("\"")

    // `type LABEL TEXT`: LABEL is the first word, or a "quoted label" with spaces.
    private fun splitLabel(rest: String): Pair<String, String> =
        if (rest.startsWith("\"")) {
            val end = rest.indexOf('"', 1).takeIf { it > 0 } ?: rest.length
            rest.substring(1, end) to rest.substring(minOf(end + 1, rest.length)).trim()
        } else rest.substringBefore(' ') to rest.substringAfter(' ', "").trim()

    private companion object {
        const val FRAME_MS = 16L
        const val DRAG_STEPS = 10
    }
}
