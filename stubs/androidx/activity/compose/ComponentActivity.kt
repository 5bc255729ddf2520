// Stand-in for androidx.activity.compose's setContent (Android only): hosts the content in Compose's headless
// ImageComposeScene, sized from the activity's display metrics, recomposing on the main Looper, with the Android
// LocalContext, LocalConfiguration and LocalLifecycleOwner provided, and the activity's back press handed to the
// scene's dialogs and popups. The scene is kept on the activity.
// Compose's desktop build runs part of a scene's work on the AWT event thread (the layout's debounced rect
// callbacks, which also compact its rect list); here the main Looper is the one UI thread, so each AWT event is
// handed to it, and no scene work runs beside a frame on another thread.
package androidx.activity.compose

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigationevent.compose.LocalNavigationEventDispatcherOwner
import java.awt.ActiveEvent
import java.awt.AWTEvent
import java.awt.EventQueue
import java.awt.Toolkit
import kotlinx.coroutines.Dispatchers

private object MainLooperEventQueue : EventQueue() {
    override fun dispatchEvent(event: AWTEvent) {
        Handler(Looper.getMainLooper()).post { (event as? ActiveEvent)?.dispatch() }
    }
}

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    val metrics = resources.displayMetrics
    val activity = this
    composeScene?.close()
    val awtEvents = Toolkit.getDefaultToolkit().systemEventQueue
    if (awtEvents !is MainLooperEventQueue) awtEvents.push(MainLooperEventQueue)
    composeScene = ImageComposeScene(
        width = metrics.widthPixels,
        height = metrics.heightPixels,
        density = Density(metrics.density, resources.configuration.fontScale),
        coroutineContext = Dispatchers.Main,
    ) {
        val layers = LocalNavigationEventDispatcherOwner.current?.navigationEventDispatcher
        DisposableEffect(layers) {
            layers?.addInput(activity.layersBack)
            onDispose { layers?.removeInput(activity.layersBack) }
        }
        CompositionLocalProvider(
            LocalContext provides activity,
            LocalConfiguration provides activity.resources.configuration,
            LocalLifecycleOwner provides activity,
            content = content,
        )
    }
}
