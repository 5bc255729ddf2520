/*
 * Renders the localized cancel label as plain text. It uses a different string resource from the
 * group-cancel text in ComposableSingletonsInstancesPageKt3.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

// ComposableSingletons$InstancesPageKt lambda-8 (InstancesPage.kt:299).
internal object ComposableSingletonsInstancesPageKt25 {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.instances_cancel))
    }
}
