package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * Shows the room code with a copy button and a start/stop toggle. The copy and toggle actions come
 * from the caller; this composable only reports clicks.
 */
@Composable
private fun TunnelTab(
    state: MultiplayerUiState,
    busy: Boolean,
    onCopyRoom: () -> Unit,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(QkSpacing.md, 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Row(
                modifier = Modifier
                    .padding(QkSpacing.md, 12.dp, 8.dp, 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f lets the label column take the spare width, which pushes the copy
                // button to the end of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        stringResource(R.string.multiplayer_room_code_label),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(Modifier.height(QkSpacing.xxs))
                    // The room code defaults to an empty string, in which case this line renders
                    // blank. Monospace keeps each character of the code distinct.
                    Text(
                        state.roomCode,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall.copy(
                            fontFamily = FontFamily.Monospace,
                        ),
                    )
                }
                IconButton(onClick = onCopyRoom) {
                    Icon(Icons.Outlined.ContentCopy, contentDescription = stringResource(R.string.multiplayer_copy_room_content_desc))
                }
            }
        }

        // The button is disabled while busy, so repeated taps cannot send a second toggle before
        // the first finishes.
        Button(
            onClick = onToggle,
            enabled = !busy,
        ) {
            if (busy) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    strokeWidth = 2.dp,
                )
                // This gap exists only next to the spinner, so the idle label has no leading
                // space.
                Spacer(Modifier.width(8.dp))
            }
            // Busy is checked first, so the "starting" label shows during any pending toggle, even
            // when the tunnel is running.
            Text(
                when {
                    busy -> stringResource(R.string.multiplayer_tunnel_starting_short)
                    state.tunnelRunning -> stringResource(R.string.multiplayer_tunnel_stop)
                    else -> stringResource(R.string.multiplayer_tunnel_start)
                }
            )
        }
    }
}
