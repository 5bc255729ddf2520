// Stand-in for Android Compose's Bitmap.asImageBitmap (android.graphics.Bitmap to ImageBitmap), which the desktop
// build of Compose lacks: copies the bitmap's pixels into a Skia bitmap.
package androidx.compose.ui.graphics

import org.jetbrains.skia.Bitmap
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.ImageInfo

fun android.graphics.Bitmap.asImageBitmap(): ImageBitmap {
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    // Android hands out ARGB ints; Skia takes the bytes in B, G, R, A order.
    val bytes = ByteArray(pixels.size * 4)
    pixels.forEachIndexed { i, p ->
        bytes[i * 4] = p.toByte()
        bytes[i * 4 + 1] = (p shr 8).toByte()
        bytes[i * 4 + 2] = (p shr 16).toByte()
        bytes[i * 4 + 3] = (p ushr 24).toByte()
    }
    val info = ImageInfo(width, height, ColorType.BGRA_8888, ColorAlphaType.UNPREMUL)
    val skia = Bitmap()
    skia.allocPixels(info)
    skia.installPixels(info, bytes, width * 4)
    return skia.asComposeImageBitmap()
}
