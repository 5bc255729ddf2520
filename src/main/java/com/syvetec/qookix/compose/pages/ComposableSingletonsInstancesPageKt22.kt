/*
 * Renders the localized delete label in the theme's error color, the same output as
 * ComposableSingletonsInstancesPageKt24. Editing one does not change the other.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

// ComposableSingletons$InstancesPageKt lambda-5 (InstancesPage.kt:272).
internal object ComposableSingletonsInstancesPageKt22 {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.instances_delete), color = MaterialTheme.colorScheme.error)
    }
}
