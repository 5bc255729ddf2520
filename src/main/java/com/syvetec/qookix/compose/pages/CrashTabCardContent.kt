/*
 * Lays out one crash entry as a padded row, with the name and a fixed explanation on the left and
 * two buttons on the right. The analyze button forwards the name to onAnalyze. The view-raw button
 * sets rawFilename to the name, clears rawContent and asks onViewRaw to load the text. The result
 * of that load then fills rawContent.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * rawFilename and rawContent are written only by the view-raw click, never while composing.
 */
internal class CrashTabCardContent(
    private val onAnalyze: (String) -> Unit,
    private val name: String,
    private val onViewRaw: (String, (Result<String>) -> Unit) -> Unit,
    private val rawFilename: androidx.compose.runtime.MutableState<String?>,
    private val rawContent: androidx.compose.runtime.MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier.padding(QkSpacing.md),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the text column all the width the buttons leave, so a long name is
            // cut short instead of pushing the buttons off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Shown in monospace on one line; a name too long for the column ends in an
                // ellipsis.
                Text(
                    text = name,
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium.copy(fontFamily = FontFamily.Monospace)
                )
                Text(
                    text = stringResource(R.string.crash_why),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // A new handler is built on each recomposition and holds the current name.
            Button(
                content = analyzeLabel,
                onClick = CrashTabAnalyzeAction(onAnalyze, name)
            )
            // Fixed 8 dp gap between the two buttons.
            Spacer(modifier = Modifier.width(8.dp))
            // The handler gets both state holders, so one click both names the file and resets the
            // old text.
            OutlinedButton(
                content = viewRawLabel,
                onClick = CrashViewRawAction(name, onViewRaw, rawFilename, rawContent)
            )
        }
    }
}
