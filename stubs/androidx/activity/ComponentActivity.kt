// Stand-in for androidx.activity's ComponentActivity (an AAR not served here): an android.app.Activity that is a
// LifecycleOwner, dispatches the back press as a phone does (to the scene's topmost dialog or popup that dismisses on
// back, else to the innermost enabled BackHandler, else finishes), and keeps the ImageComposeScene that setContent
// hosts its Compose content in. It also starts activities for a result for the native core's stand-in (a native core's
// Android side does so from the running activity) and hands the result back where androidx hands results on.
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.ImageComposeScene
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.navigationevent.NavigationEventInput

open class ComponentActivity : Activity(), LifecycleOwner {
    private val registry = LifecycleRegistry.createUnsafe(this)
    override val lifecycle: Lifecycle get() = registry

    /** The scene setContent made; the host driver draws it and finds its nodes. */
    var composeScene: ImageComposeScene? = null
        internal set

    /** Back callbacks in the order they were added; the last enabled one gets the back press. */
    internal val backCallbacks = mutableListOf<BackCallback>()

    internal class BackCallback(var enabled: Boolean, val onBack: () -> Unit)

    /** The back input of the scene's layers: its dialogs and popups that dismiss on back register with it. */
    internal val layersBack = LayersBack()

    internal class LayersBack : NavigationEventInput() {
        var open = false
        override fun onHasEnabledHandlersChanged(hasEnabledHandlers: Boolean) { open = hasEnabledHandlers }
        fun press() = dispatchOnBackCompleted()
    }

    /** What waits for the result of an activity started with [startForResult], by request code. */
    private val resultCallbacks = HashMap<Int, (Int, Intent?) -> Unit>()
    private var nextRequest = 0x7100

    /** Starts [intent] for a result, which [onResult] gets with its result code. */
    internal fun startForResult(intent: Intent, onResult: (Int, Intent?) -> Unit) {
        val request = nextRequest++
        resultCallbacks[request] = onResult
        @Suppress("DEPRECATION")
        startActivityForResult(intent, request)
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        resultCallbacks.remove(requestCode)?.invoke(resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        running = this
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        composeScene?.close()
        composeScene = null
        if (running === this) running = null
        super.onDestroy()
    }

    @Deprecated("Deprecated in Android")
    override fun onBackPressed() {
        if (layersBack.open) return layersBack.press()
        val callback = backCallbacks.lastOrNull { it.enabled }
        if (callback != null) callback.onBack() else @Suppress("DEPRECATION") super.onBackPressed()
    }

    internal companion object {
        /** The activity created last and not yet destroyed. */
        @Volatile var running: ComponentActivity? = null
    }
}
