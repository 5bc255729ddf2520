/*
 * Fills the files card with a semibold title, a short description and a button that calls
 * onOpenFiles directly when pressed. The texts come from string resources, and everything is
 * aligned to the start edge. Spacing grows from an xxs gap under the title to an sm gap above the
 * button.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.syvetec.qookix.compose.theme.QkSpacing
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

@Composable
internal fun FilesTabCardContent(onOpenFiles: () -> Unit) {
    Column(
        modifier = Modifier
            .padding(QkSpacing.md),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

    ) {
        Text(
            text = stringResource(R.string.server_detail_browse_files_title),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(QkSpacing.xxs))
        Text(
            text = stringResource(R.string.server_detail_browse_files_desc),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall

        )
        Spacer(Modifier.height(QkSpacing.sm))
        // The callback is passed through unchanged, so the caller decides what opening files does.
        // The button label comes from FilesTabButtonLabel.
        Button(onClick = onOpenFiles) {
            FilesTabButtonLabel()
        }
    }
}
