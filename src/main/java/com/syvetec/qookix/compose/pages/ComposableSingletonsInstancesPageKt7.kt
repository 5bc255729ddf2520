/*
 * Renders the localized group-cancel label as plain text, the same output as
 * ComposableSingletonsInstancesPageKt3.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

// ComposableSingletons$InstancesPageKt lambda-15 (InstancesPage.kt:351).
internal object ComposableSingletonsInstancesPageKt7 {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.instances_group_cancel))
    }
}
