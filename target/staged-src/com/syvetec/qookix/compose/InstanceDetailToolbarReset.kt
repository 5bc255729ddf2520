package com.syvetec.qookix.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult

private class InstanceDetailToolbarReset(
    private val onRegisterToolbar: ((@Composable () -> Unit)?) -> Unit,
) : DisposableEffectResult {
    /**
     * Passing null clears the registered toolbar once this effect is disposed.
     */
    override fun dispose() {
        onRegisterToolbar(null)
    }
}
