/*
 * Draws an add icon, a spacer and the instances_group_new text, in that order; the caller's layout
 * decides whether they sit side by side.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R

// ComposableSingletons$InstancesPageKt lambda-2 (InstancesPage.kt:195).
internal object ComposableSingletonsInstancesPageKt12 {
    // The icon is sized 16dp and followed by a 4dp gap before the text.
    @Composable
    operator fun invoke() {
        // The content description is null, so screen readers get no name from the icon, and the
        // text alone names the action.
        Icon(Icons.Default.Add, null, Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        // The string is resolved from resources at composition time, not stored in the object.
        Text(stringResource(R.string.instances_group_new))
    }
}
