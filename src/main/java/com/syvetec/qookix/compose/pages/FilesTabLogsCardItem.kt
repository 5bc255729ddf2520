/*
 * Renders a card that summarises the server's logs and offers a button to refresh them. The
 * summary is rebuilt from state.logs on every recomposition and the card holds no state itself. So
 * once the caller updates the state after onRefreshLogs, the card shows the new count and first
 * entry.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

internal object FilesTabLogsCardItem {

    @Composable
    operator fun invoke(state: ServerDetailUiState, onRefreshLogs: () -> Unit) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            Column(
                modifier = Modifier.padding(QkSpacing.md),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    text = stringResource(R.string.server_detail_logs_title),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.height(QkSpacing.xxs))
                Text(
                    text = if (state.logs.isEmpty()) {
                        stringResource(R.string.server_detail_logs_empty)
                    } else {
                        // The summary format string receives the entry count and the first entry
                        // cut by take(80). For example, with 12 logs whose first line is 200
                        // characters long, it receives 12 and that line's first 80 characters,
                        // while a shorter first line passes through whole.
                        stringResource(
                            R.string.server_detail_logs_summary,
                            state.logs.size,
                            state.logs.first().take(80),
                        )
                    },
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(Modifier.height(QkSpacing.sm))
                // Refresh is never disabled, so it can be pressed whether or not any logs exist.
                FilledTonalButton(
                    onClick = onRefreshLogs,
                    content = {
                        Text(stringResource(R.string.server_detail_refresh_logs))
                    },
                )
            }
        }
    }
}
