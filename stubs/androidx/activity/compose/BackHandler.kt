// Stand-in for androidx.activity.compose's BackHandler (Android only): registers onBack with the hosting
// ComponentActivity's back dispatching while composed; the latest enabled handler gets the back press.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val currentOnBack by rememberUpdatedState(onBack)
    val callback = remember { ComponentActivity.BackCallback(enabled) { currentOnBack() } }
    SideEffect { callback.enabled = enabled }
    val activity = LocalContext.current as ComponentActivity
    DisposableEffect(activity) {
        activity.backCallbacks.add(callback)
        onDispose { activity.backCallbacks.remove(callback) }
    }
}
