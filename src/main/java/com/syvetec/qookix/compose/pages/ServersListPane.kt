/*
 * Picks what the server list area shows from the multiplayer UI state and a list the caller has
 * already filtered. It shows one of four views: a loading skeleton, a full-pane error with a retry
 * button, an empty or no-match message, or a scrollable list of server cards. The query is used
 * only to choose the empty-state wording, not to filter. Each card's start, stop and open actions
 * call the caller's callbacks with that card's server.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.SkeletonList

@Composable
fun ServersListPane(
    state: MultiplayerUiState,
    filtered: List<ServerUi>,
    query: String,
    onStartServer: (ServerUi) -> Unit,
    onStopServer: (ServerUi) -> Unit,
    onOpenServer: (ServerUi) -> Unit,
    onRetry: () -> Unit,
) {
    // Branches are tested top to bottom and the first match wins. The skeleton and the full-pane
    // error only replace the content while no servers are loaded, so a reload or an error that
    // happens while servers exist keeps the list on screen.
    when {
        state.loading && state.servers.isEmpty() ->
            SkeletonList(count = 3, itemHeight = 96.dp)

        state.servers.isEmpty() && state.error != null ->
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Column(Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                    // The branch condition already ensures the error is non-null, so the fallback
                    // only gives Text a non-null String.
                    Text(
                        text = state.error ?: "",
                        modifier = Modifier.padding(horizontal = 24.dp),
                        color = MaterialTheme.colorScheme.error,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(Modifier.height(QkSpacing.sm))
                    Button(onClick = onRetry) {
                        Text(stringResource(R.string.qk_mp_retry))
                    }
                }
            }

        // This branch is reached when servers are loaded but none match the query, or when nothing
        // is loaded and there is no error.
        filtered.isEmpty() ->
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Column(Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text =
                            if (query.isNotBlank() && state.servers.isNotEmpty()) {
                                stringResource(R.string.qk_mp_no_search_results)
                            } else {
                                stringResource(R.string.qk_mp_empty)
                            },
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    Spacer(Modifier.height(QkSpacing.xs))
                    // The hint appears only when the query is blank, so a search with no results
                    // shows just the title.
                    if (query.isBlank()) {
                        Text(
                            stringResource(R.string.qk_mp_empty_hint),
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }

        else ->
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
            ) {
                // An error that arrives while cards are listed appears as a small first row above
                // them instead of replacing the list.
                state.error?.let { err ->
                    item {
                        Text(
                            text = err,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                // Keying rows by id keeps each card's state with its server when filtering
                // reorders or removes rows. Duplicate ids would make LazyColumn throw.
                items(filtered, key = { it.id }) { server ->
                    ServerCard(
                        server = server,
                        onStart = { onStartServer(server) },
                        onStop = { onStopServer(server) },
                        onOpen = { onOpenServer(server) },
                    )
                }
            }
    }
}
