/*
 * Draws a small delete icon tinted with the theme's error color, rendered by invoking the object
 * itself from composable code.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// ComposableSingletons$InstancesPageKt lambda-25 (InstancesPage.kt:418).
internal object ComposableSingletonsInstancesPageKt18 {
    @Composable
    operator fun invoke() {
        // The tint is read from MaterialTheme during composition, so it follows the active color
        // scheme. The null description keeps screen readers from announcing the icon.
        Icon(Icons.Default.Delete, null, Modifier.size(16.dp), tint = MaterialTheme.colorScheme.error)
    }
}
