/*
 * Disposal hook that reports a null back handler through the change callback when the effect is
 * disposed.
 */
package com.syvetec.qookix.compose

import androidx.compose.runtime.DisposableEffectResult

internal class PageHostBackHandlerReset(
    private val onBackHandlerChanged: ((() -> Unit)?) -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        onBackHandlerChanged(null)
    }
}
