// Stands in for Android Compose's AndroidCompositionLocals (LocalConfiguration, LocalContext),
// which Compose desktop lacks. The host provides both when it sets the content.
package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.staticCompositionLocalOf

val LocalConfiguration = staticCompositionLocalOf<Configuration> { error("no configuration") }

val LocalContext = staticCompositionLocalOf<Context> { error("no context") }
