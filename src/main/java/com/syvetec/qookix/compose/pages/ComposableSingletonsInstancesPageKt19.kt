/*
 * Draws a play icon whose content description is the localized launch string, so screen readers
 * announce it.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

// ComposableSingletons$InstancesPageKt lambda-26 (InstancesPage.kt:565).
internal object ComposableSingletonsInstancesPageKt19 {
    @Composable
    operator fun invoke() {
        // No size modifier is passed, so this icon takes Icon's default 24 dp size rather than 16
        // dp.
        Icon(Icons.Default.PlayArrow, stringResource(R.string.instances_launch))
    }
}
