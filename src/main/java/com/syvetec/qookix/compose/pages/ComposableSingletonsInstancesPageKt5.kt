/*
 * Renders the localized group-name hint as plain text, with no styling beyond what the enclosing
 * composable supplies.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

// ComposableSingletons$InstancesPageKt lambda-13 (InstancesPage.kt:314).
internal object ComposableSingletonsInstancesPageKt5 {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.instances_group_name_hint))
    }
}
