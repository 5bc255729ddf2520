/*
 * Shows a files tab as a padded column: one card with the label from fileOps.labelRes, a fixed
 * description and a button that calls onOpenFiles, followed by any extra content the caller
 * passes. The composable keeps no state; opening the file manager is left entirely to the
 * onOpenFiles callback.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * Files tab: a card that opens the file manager on the folder [fileOps] works in; [extra] adds
 * cards below it.
 */
@Composable
fun FilesTab(
    fileOps: FileOps,
    onOpenFiles: () -> Unit,
    extra: (@Composable ColumnScope.() -> Unit)?,
) {
    Column(
        Modifier.fillMaxSize().padding(QkSpacing.md),
        verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
    ) {
        // The card spans the full width with a medium shape and the surfaceContainerLow colour,
        // and both texts inside use onSurface.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
        ) {
            Column(Modifier.padding(QkSpacing.md)) {
                // The title comes from fileOps, so each FileOps value can name its own folder
                // while the description text stays the same.
                Text(
                    stringResource(fileOps.labelRes),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                Spacer(Modifier.height(QkSpacing.xxs))
                Text(
                    stringResource(R.string.instance_detail_files_desc),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(Modifier.height(QkSpacing.sm))
                // The button only reports the tap; it does not open anything itself.
                Button(onClick = onOpenFiles) { Text(stringResource(R.string.file_manager)) }
            }
        }
        // extra runs in this column's scope, so its children sit below the card with the same
        // QkSpacing.sm gaps; when null, nothing follows the card.
        extra?.invoke(this)
    }
}
