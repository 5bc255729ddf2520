/*
 * Draws a small edit icon from a composable object that callers render by invoking the object
 * itself like a function.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// ComposableSingletons$InstancesPageKt lambda-24 (InstancesPage.kt:415).
internal object ComposableSingletonsInstancesPageKt17 {
    @Composable
    operator fun invoke() {
        // A null content description marks the icon as decorative, so screen readers skip it, and
        // the size modifier pins it to a 16 by 16 dp square.
        Icon(Icons.Default.Edit, null, Modifier.size(16.dp))
    }
}
