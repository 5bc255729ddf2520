/*
 * Renders the localized open label as plain text in the default text style taken from the
 * surrounding theme.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

// ComposableSingletons$InstancesPageKt lambda-4 (InstancesPage.kt:264).
internal object ComposableSingletonsInstancesPageKt21 {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.instances_open))
    }
}
