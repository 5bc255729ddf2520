/*
 * Holds one row-scoped composable that draws the first_run_retry string as a single Text.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * As an object property, the lambda is built once, and every reader gets that same instance.
 */
object ComposableSingletonsInstancesEmptyStateKt {
    /** The empty state's button label (InstancesEmptyState.kt:48). */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.first_run_retry))
    }
}
