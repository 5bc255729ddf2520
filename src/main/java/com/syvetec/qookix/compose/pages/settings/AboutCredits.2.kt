package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Identical to aboutAndContentPanesLambda1; change both together to keep them alike.
 */
internal val aboutCreditsLambda1: @Composable () -> Unit = {
    Text(
        text = stringResource(2131820604),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.bodyMedium,
    )
}
