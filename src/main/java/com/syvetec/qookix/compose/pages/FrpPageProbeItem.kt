/*
 * Builds the self-check card of the FRP page as a lazy-list item. The card shows a title, the
 * current API base, a probe button and an open-site button, then an optional status line. All
 * content is read from a FrpUiState captured at construction. The two buttons only forward clicks
 * to the onProbe and onOpenSite callbacks supplied by the caller. While probeBusy is true the
 * probe button is disabled and shows a spinner. The status line uses the probe result when there
 * is one and falls back to the frpc detail.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

internal class FrpPageProbeItem(
    private val state: FrpUiState,
    private val onProbe: () -> Unit,
    private val onOpenSite: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Card(
            modifier = Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            Column(
                modifier = Modifier.padding(QkSpacing.md),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    stringResource(R.string.frp_page_probe_title), color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium,
                )
                Spacer(Modifier.height(QkSpacing.xs))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The fixed 64dp label width lines the value up at the same horizontal offset,
                    // whatever the label's length.
                    Text(
                        stringResource(R.string.frp_page_probe_label), modifier = Modifier.width(64.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium,
                    )
                    // A blank apiBase shows an ellipsis placeholder instead of an empty row.
                    // weight(1f) gives the value whatever width is left after the label, and a
                    // longer value is cut to one line.
                    Text(
                        if (state.apiBase.isBlank()) "…" else state.apiBase,
                        modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface,
                        overflow = TextOverflow.Ellipsis, maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium.copy(fontFamily = FontFamily.Monospace),
                    )
                }
                Spacer(Modifier.height(QkSpacing.sm))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The button is disabled while probeBusy is true, so a second probe cannot
                    // start until the state reports that the first has finished.
                    OutlinedButton(onClick = onProbe, enabled = !state.probeBusy) {
                        // The 14dp spinner and the 6dp gap appear in front of the running label
                        // only while a probe is busy.
                        if (state.probeBusy) {
                            CircularProgressIndicator(Modifier.size(14.dp), strokeWidth = 2.dp)
                            Spacer(Modifier.width(6.dp))
                        }
                        Text(if (state.probeBusy) stringResource(R.string.frp_page_probe_running) else stringResource(R.string.frp_page_probe_action))
                    }
                    OutlinedButton(onClick = onOpenSite) { frpPageProbeSiteLabel() }
                }
                // The status text is the probe result if it is not blank. Otherwise it is
                // frpcDetail when frpc is not ready, and otherwise it is empty. For example, a
                // blank probeResult with frpcReady false and frpcDetail "x" gives "x". The same
                // case with frpcReady true gives "", and no status line is drawn.
                val metrics = state.probeResult.ifBlank { if (!state.frpcReady) state.frpcDetail else "" }
                if (metrics.isNotBlank()) {
                    Spacer(Modifier.height(QkSpacing.xs))
                    // The error colour is used when the result contains the failure marker text or
                    // when frpc is not ready. So a clean, non-blank result still shows in the
                    // error colour if frpcReady is false. Only the case with no marker and frpc
                    // ready gets the muted colour.
                    val color = if (!state.probeResult.contains("自检失败") && state.frpcReady) {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    } else {
                        MaterialTheme.colorScheme.error
                    }
                    Text(metrics, color = color, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}

/**
 * This is the label for the open-site button, taken from the frp_open_site string resource.
 */
@Composable
internal fun frpPageProbeSiteLabel() {
    Text(stringResource(R.string.frp_open_site))
}
