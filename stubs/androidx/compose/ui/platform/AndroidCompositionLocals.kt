// Stand-in for Android Compose's AndroidCompositionLocals (not in Compose Multiplatform's desktop build):
// the Android Context and Configuration of the activity that hosts the scene, provided by setContent.
package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContext = staticCompositionLocalOf<Context> { error("CompositionLocal LocalContext not present") }

val LocalConfiguration = staticCompositionLocalOf<Configuration> { error("CompositionLocal LocalConfiguration not present") }
