/*
 * Disposal hook that releases the 3D skin host if one was supplied; a null host makes disposal do
 * nothing.
 */
package com.syvetec.qookix.compose

import androidx.compose.runtime.DisposableEffectResult
import com.syvetec.qookix.compose.pages.Skin3dHost

internal class SkinHostRelease(private val host: Skin3dHost?) : DisposableEffectResult {
    override fun dispose() {
        if (host != null) {
            host.release()
        }
    }
}
