/*
 * Renders the localized group-confirm label as plain text, the same output as
 * ComposableSingletonsInstancesPageKt6.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

// ComposableSingletons$InstancesPageKt lambda-10 (InstancesPage.kt:322).
internal object ComposableSingletonsInstancesPageKt2 {
    @Composable
    operator fun invoke() {
        // stringResource resolves the text for the current configuration during composition.
        Text(stringResource(R.string.instances_group_confirm))
    }
}
