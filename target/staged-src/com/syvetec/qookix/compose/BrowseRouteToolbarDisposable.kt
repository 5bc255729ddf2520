package com.syvetec.qookix.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult

/** Clears the Browse top-bar controls when leaving the Browse route. */
class BrowseRouteToolbarDisposable(
    private val onRegisterToolbar: ((@Composable () -> Unit)?) -> Unit
) : DisposableEffectResult {
    /**
     * Null unregisters the toolbar so the top bar stops showing Browse controls.
     */
    override fun dispose() {
        onRegisterToolbar(null)
    }
}
