/*
 * Renders the localized delete label tinted with the theme's error color, matching
 * ComposableSingletonsInstancesPageKt22. A change to one is not reflected in the other.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

// ComposableSingletons$InstancesPageKt lambda-7 (InstancesPage.kt:295).
internal object ComposableSingletonsInstancesPageKt24 {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.instances_delete), color = MaterialTheme.colorScheme.error)
    }
}
