package com.syvetec.qookix.compose.pages

import androidx.compose.runtime.DisposableEffectResult

private class ToolbarUnregisterOnDispose(private val onRegisterToolbar: (Function2<Any?, Function0<Unit>, Unit>?) -> Unit) : DisposableEffectResult {
    /**
     * Clears the registered toolbar by passing null when the effect ends.
     */
    override fun dispose() {
        onRegisterToolbar(null)
    }
}
