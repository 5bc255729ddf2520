/*
 * Wraps the 3D skin preview as a no-argument composable, so it can be passed wherever a content
 * lambda is expected.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap

/**
 * Every preview value and callback is fixed at construction, so each invoke redraws with the same
 * inputs until a new instance is made.
 */
internal class SkinPreviewBlock(private val preview3d: ImageBitmap?, private val preview3dRendering: Boolean, private val preview3dError: String, private val preview3dAnimation: String, private val preview3dSlim: Boolean, private val preview3dAutoRotate: Boolean, private val onPreview3dAnimation: Function1<String, Unit>, private val onPreview3dModel: Function1<Boolean, Unit>, private val onPreview3dReset: Function0<Unit>, private val onPreview3dDrag: Function2<Float, Float, Unit>, private val onPreview3dAutoRotate: Function1<Boolean, Unit>, private val previewRenderMode: String, private val onPreviewBoxChanged: Function5<Boolean?, Int, Int, Int, Int, Unit>?) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are passed by position, so their order must match SkinPreview3d's parameter
        // list.
        SkinPreview3d(preview3d, preview3dRendering, preview3dError, preview3dAnimation, preview3dSlim, preview3dAutoRotate, onPreview3dAnimation, onPreview3dModel, onPreview3dReset, onPreview3dDrag, onPreview3dAutoRotate, previewRenderMode, onPreviewBoxChanged)
    }
}
