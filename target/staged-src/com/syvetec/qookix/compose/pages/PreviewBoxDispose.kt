package com.syvetec.qookix.compose.pages

import androidx.compose.runtime.DisposableEffectResult

class PreviewBoxDispose(
    private val onPreviewBoxChanged: Function5<Int?, Int?, Int?, Int?, Int?, Unit>?,
) : DisposableEffectResult {
    override fun dispose() {
        // Reports null first and zeros for the rest; a null callback does nothing.
        onPreviewBoxChanged?.invoke(null, 0, 0, 0, 0)
    }
}
