/*
 * Renders the localized delete message as plain text, in the default style supplied by the
 * surrounding theme.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

// ComposableSingletons$InstancesPageKt lambda-9 (InstancesPage.kt:287).
internal object ComposableSingletonsInstancesPageKt26 {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.instances_delete_message))
    }
}
