/*
 * Draws the first_run_retry string as one Text, called like a function through operator invoke.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

// ComposableSingletons$InstancesPageKt lambda-1 (InstancesPage.kt:185).
internal object ComposableSingletonsInstancesPageKt1 {
    /**
     * Callable only from composable code, because stringResource reads the current resources.
     */
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.first_run_retry))
    }
}
