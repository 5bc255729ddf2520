package host

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.syvetec.qookix.compose.ComposeMainActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app with the script that -Dscript names (see the README's start command); without one it does nothing.
 * Normal test runs leave it out (pom.xml, surefire excludes).
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {
    @Test
    fun run() {
        val script = System.getProperty("script")?.takeIf { it.isNotBlank() } ?: return
        // A `restart` line ends that run of the app and starts it again on the same files.
        val parts = mutableListOf(mutableListOf<String>())
        File(script).readLines().forEach { if (it.trim() == "restart") parts += mutableListOf<String>() else parts.last() += it }
        parts.forEachIndexed { i, part ->
            if (i > 0) println("> restart")
            startApp().run(part)
        }
    }
}

private var running: ComposeMainActivity? = null

/**
 * Starts ComposeMainActivity under Robolectric, the way the launcher would (or with [intent], as a link opens it), and
 * hands back the driver of its screen. [setUp] runs on the started activity first (a test may show a destination the
 * app cannot reach yet).
 */
fun startApp(intent: Intent? = null, setUp: (ComposeMainActivity) -> Unit = {}): HostDriver {
    // The app a test started before is gone: its scene stops, so it no longer lays out on the shared main dispatcher.
    running?.composeScene?.close()
    val controller = Robolectric.buildActivity(ComposeMainActivity::class.java, intent).setup()
    val activity = controller.get()
    running = activity
    setUp(activity)
    return HostDriver(
        activity,
        advanceClock = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(it)) },
        answerPicker = { file ->
            val started = shadowOf(activity).nextStartedActivityForResult
            if (started == null) {
                false
            } else {
                val data = Intent().setData(Uri.fromFile(file.absoluteFile))
                shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
                true
            }
        },
        openLink = { uri ->
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            true
        },
    ).also { it.settle() }
}
