package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * The account card shows the username, then any non-blank email, balance and tunnel stats,
 * followed by the refresh and logout buttons.
 */
@Suppress("unused")
internal class FrpAccountCardContent(
    private val state: FrpUiState,
    private val onRefresh: () -> Unit,
    private val onLogout: () -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: ColumnScope,
    ) {
        val accountTitle = stringResource(R.string.account_section)
        val username = stringResource(R.string.stat_username)
        val email = stringResource(R.string.stat_email)
        val balance = stringResource(R.string.stat_balance)
        val tunnelStats = stringResource(R.string.stat_tunnel)
        val typography = MaterialTheme.typography

        Column(modifier = Modifier.padding(QkSpacing.md)) {
            Text(
                text = accountTitle,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(QkSpacing.xs))
            // The username row is always shown. A blank username shows "—" so the row is never
            // empty.
            InfoRow(
                label = username,
                value = state.username.ifBlank { "—" },
            )
            // Optional rows are hidden when blank, so an empty state shows only the username row
            // and the buttons.
            if (state.email.isNotBlank()) {
                InfoRow(label = email, value = state.email)
            }
            if (state.balance.isNotBlank()) {
                InfoRow(label = balance, value = state.balance)
            }
            if (state.tunnelStats.isNotBlank()) {
                InfoRow(label = tunnelStats, value = state.tunnelStats)
            }
            Spacer(modifier = Modifier.height(QkSpacing.sm))
            Row(
                horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                OutlinedButton(
                    onClick = onRefresh,
                    enabled = !state.loading,
                ) {
                    Text(stringResource(R.string.refresh))
                }
                // Logout has no loading check and stays clickable during a refresh.
                OutlinedButton(
                    onClick = onLogout,
                ) {
                    Text(stringResource(R.string.logout))
                }
            }
        }
    }
}
