package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// ComposableSingletons$InstancesPageKt lambda-23 (InstancesPage.kt:411).
internal object ComposableSingletonsInstancesPageKt16 {
    // This matches ComposableSingletonsInstancesPageKt15 except for the icon, so both icons share the same 18dp size.
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.KeyboardArrowDown, null, Modifier.size(18.dp))
    }
}
