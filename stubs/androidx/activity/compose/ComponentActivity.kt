// Stand-in for androidx.activity.compose's setContent (Android only): hosts the content in Compose's headless
// ImageComposeScene, sized from the activity's display metrics, recomposing on the main Looper, with the Android
// LocalContext, LocalConfiguration and LocalLifecycleOwner provided. The scene is kept on the activity.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.Dispatchers

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    val metrics = resources.displayMetrics
    val activity = this
    composeScene?.close()
    composeScene = ImageComposeScene(
        width = metrics.widthPixels,
        height = metrics.heightPixels,
        density = Density(metrics.density, resources.configuration.fontScale),
        coroutineContext = Dispatchers.Main,
    ) {
        CompositionLocalProvider(
            LocalContext provides activity,
            LocalConfiguration provides activity.resources.configuration,
            LocalLifecycleOwner provides activity,
            content = content,
        )
    }
}
