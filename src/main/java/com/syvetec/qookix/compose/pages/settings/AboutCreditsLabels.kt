/*
 * Holds one composable credits label: primary-colored bodyMedium text from about_open.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Same string and styling as aboutAndContentPanesLambda1, but kept separately, so editing one
 * leaves the other unchanged.
 */
internal val aboutCreditsLambda1: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.about_open),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.bodyMedium,
    )
}
