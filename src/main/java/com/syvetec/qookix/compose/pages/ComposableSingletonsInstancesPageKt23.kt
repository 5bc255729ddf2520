/*
 * Shows the localized action prompt in the theme's bodyMedium typography, placed inside a Column.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

// ComposableSingletons$InstancesPageKt lambda-6 (InstancesPage.kt:243).
internal object ComposableSingletonsInstancesPageKt23 {
    // A column whose only child is the prompt text.
    @Composable
    operator fun invoke() {
        Column {
            // The explicit bodyMedium style replaces the ambient text style, so the prompt keeps
            // that typography wherever the Column is placed.
            Text(stringResource(R.string.instances_action_prompt), style = MaterialTheme.typography.bodyMedium)
        }
    }
}
