/*
 * Draws an upward arrow icon at a fixed 18dp, with no text.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// ComposableSingletons$InstancesPageKt lambda-22 (InstancesPage.kt:406).
internal object ComposableSingletonsInstancesPageKt15 {
    @Composable
    operator fun invoke() {
        // Keep 18dp in step with ComposableSingletonsInstancesPageKt16, whose downward arrow uses
        // the same size; the null description gives screen readers no name.
        Icon(Icons.Default.KeyboardArrowUp, null, Modifier.size(18.dp))
    }
}
