/*
 * Renders a card that invites the user to open the server's directory, with a title, a short
 * description and a tonal button. It holds no state of its own and takes no UI state, so its only
 * response to interaction is calling onOpenDirectory. What opening means is decided by the caller.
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

internal object FilesTabDirectoryCardItem {

    /**
     * It needs no LazyItemScope, so this card works in any lazy item slot.
     */
    @Composable
    operator fun invoke(onOpenDirectory: () -> Unit) {
        // The surface container with onSurface and onSurfaceVariant text gives this card the same
        // neutral look as the logs card, unlike the error-tinted delete card.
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
                    text = stringResource(R.string.server_detail_directory_title),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.height(QkSpacing.xxs))
                Text(
                    text = stringResource(R.string.server_detail_directory_body),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(Modifier.height(QkSpacing.sm))
                // A filled tonal button is a lower-emphasis action than the plain Button on the
                // delete card. It is always enabled because nothing here depends on server state.
                FilledTonalButton(
                    onClick = onOpenDirectory,
                    content = {
                        Text(stringResource(R.string.server_detail_directory_open))
                    },
                )
            }
        }
    }
}
