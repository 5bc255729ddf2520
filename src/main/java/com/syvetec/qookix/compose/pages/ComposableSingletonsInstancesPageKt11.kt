/*
 * Draws the instances_group_cancel string as one Text with default styling, called like a function
 * through operator invoke.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

// ComposableSingletons$InstancesPageKt lambda-19 (InstancesPage.kt:367).
internal object ComposableSingletonsInstancesPageKt11 {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.instances_group_cancel))
    }
}
