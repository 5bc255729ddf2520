/*
 * Shows an indeterminate wavy progress bar across the full width, with an optional centered, muted
 * message below it, spaced small apart.
 */
package com.syvetec.qookix.compose.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.LinearWavyProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 不定进度的波浪加载条，下方可带一行说明。
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun QkWavyLoading(
    modifier: Modifier = Modifier,
    message: String? = null,
) {
    // The caller's modifier sizes the column, and the bar fills whatever width that gives.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
    ) {
        // No progress value is passed, so the bar animates without showing an amount; the opt-in
        // on the function is needed because this indicator is an experimental API.
        LinearWavyProgressIndicator(modifier = Modifier.fillMaxWidth())
        if (message != null) {
            Text(
                text = message,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
        }
    }
}
