/*
 * Renders a card for deleting the server, with a title, an explanation and a button, all tinted
 * with the theme's error colours. The button only forwards to onDeleteServer, so any confirmation
 * or deletion logic lives with the caller. The only server state the card reads is state.running.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

internal object FilesTabDeleteCardItem {

    @Composable
    operator fun invoke(onDeleteServer: () -> Unit, state: ServerDetailUiState) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
        ) {
            Column(
                modifier = Modifier.padding(QkSpacing.md),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    text = stringResource(R.string.server_detail_delete_title),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.error,
                    fontWeight = FontWeight.SemiBold,
                )
                // The xxs gap keeps the body text close to its title, while the larger sm gap at
                // the next spacer separates the text from the button.
                Spacer(Modifier.height(QkSpacing.xxs))
                Text(
                    text = stringResource(R.string.server_detail_delete_body),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.error,
                )
                Spacer(Modifier.height(QkSpacing.sm))
                // The button is disabled while state.running is true, so deletion can only start
                // when the server is not running; when running is false, a click goes straight to
                // onDeleteServer.
                Button(
                    onClick = onDeleteServer,
                    content = {
                        Text(stringResource(R.string.server_detail_delete_button))
                    },
                    enabled = !state.running,
                )
            }
        }
    }
}
