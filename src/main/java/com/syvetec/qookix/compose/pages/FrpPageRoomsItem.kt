/*
 * Builds the rooms card of the FRP page as a lazy-list item. The card shows a title, a short
 * description and one button whose click calls the onOpenRooms callback. It reads no UI state, so
 * its content depends only on the string resources and the callback given at construction.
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

internal class FrpPageRoomsItem(
    private val onOpenRooms: () -> Unit,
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
                    stringResource(R.string.frp_page_rooms_title), color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium,
                )
                // The small xxs gap keeps the description close to the title. The larger sm gap
                // below separates the text block from the button.
                Spacer(Modifier.height(QkSpacing.xxs))
                Text(
                    stringResource(R.string.frp_page_rooms_desc), color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(QkSpacing.sm))
                // The click goes straight to onOpenRooms, and the card does nothing else on click.
                OutlinedButton(onClick = onOpenRooms) { frpPageRoomsButtonLabel() }
            }
        }
    }
}

/**
 * This is the label for the rooms button, read from the frp_rooms_open string resource.
 */
@Composable
internal fun frpPageRoomsButtonLabel() {
    Text(stringResource(R.string.frp_rooms_open))
}
