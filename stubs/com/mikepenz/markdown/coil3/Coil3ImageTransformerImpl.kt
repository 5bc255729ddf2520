// Stand-in for multiplatform-markdown-renderer's coil3 add-on: Maven Central serves it only built for Java 21, and not
// for the renderer version built for Java 17 that this build uses. It loads a Markdown image through coil3, as the
// add-on does.
package com.mikepenz.markdown.coil3

import androidx.compose.runtime.Composable
import coil3.compose.rememberAsyncImagePainter
import com.mikepenz.markdown.model.ImageData
import com.mikepenz.markdown.model.ImageTransformer

object Coil3ImageTransformerImpl : ImageTransformer {
    @Composable
    override fun transform(link: String): ImageData = ImageData(rememberAsyncImagePainter(model = link))
}
