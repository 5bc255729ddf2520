/*
 * Shows a button that starts clearing the translation cache; it is disabled while a clear is
 * running, so further taps do nothing until the flag turns false.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

class ClearTranslationCacheButton(
    private val onClearTranslationCache: () -> Unit,
    private val clearingTranslation: Boolean
) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = onClearTranslationCache,
            enabled = !clearingTranslation
        ) {
            ClearTranslationButtonLabel(clearingTranslation)
        }
    }
}
