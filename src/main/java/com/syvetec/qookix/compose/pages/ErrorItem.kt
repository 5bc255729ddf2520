/*
 * Wraps the ErrorItemContent row in a full-width surface that uses the theme's medium shape and
 * errorContainer color.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The instance list's error banner (InstancesPage.kt:169). */
internal object ErrorItem {
    @Composable
    operator fun invoke(error: String, onRetry: (() -> Unit)?) {
        // A null onRetry is passed down unchanged, and the surface is shown either way.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colorScheme.errorContainer,
        ) { ErrorItemContent(error, onRetry) }
    }
}
