/*
 * Bridges a callback-style bitmap render into a suspended coroutine. A successful bitmap is
 * converted and stored in the preview state, and the waiting continuation is then resumed with
 * true or false.
 */
package com.syvetec.qookix.compose

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SkinPreviewCallback(
    private val cont: CancellableContinuation<Boolean>,
    private val preview3d: MutableState<ImageBitmap?>,
) : (Result<Bitmap>) -> Unit {
    /**
     * Must be invoked at most once, because resuming the same continuation twice throws
     * IllegalStateException.
     */
    override fun invoke(r: Result<Bitmap>) {
        r.onSuccess {
            preview3d.value = it.asImageBitmap()
        }
        // Resume the waiting coroutine with whether the render succeeded
        cont.resume(r.isSuccess)
    }
}
