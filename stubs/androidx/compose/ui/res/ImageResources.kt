// Stand-in for Android Compose's ImageResources: decodes the drawable or mipmap from LocalContext's resources.
package androidx.compose.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.platform.LocalContext
import org.jetbrains.skia.Image

@Composable
fun ImageBitmap.Companion.imageResource(id: Int): ImageBitmap {
    val resources = LocalContext.current.resources
    return remember(id) {
        Image.makeFromEncoded(resources.openRawResource(id).use { it.readBytes() }).toComposeImageBitmap()
    }
}
