/*
 * Draws one content entry as a horizontal row: the name and optional meta text are stacked on the
 * left, followed by an Update button when the entry is updatable, an enable switch and an
 * uninstall button. No control changes anything itself; each passes the same ContentUi to the
 * caller's callback. As a result, the switch position and the button's presence change only when
 * the caller supplies a new ContentUi.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * One row in a tab's content list: name + meta + a single Update button (only when
 * an update is available), the enable switch and an uninstall button.
 */
internal class ContentUiItem(
    private val ui: ContentUi,
    private val onApplyUpdate: (ContentUi) -> Unit,
    private val onToggle: (ContentUi, Boolean) -> Unit,
    private val onUninstall: (ContentUi) -> Unit,
) {
    /**
     * Takes no arguments and builds the whole row from the fields of ui.
     */
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = QkSpacing.md, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column the width left after the trailing controls, so a
            // long name is cut to one ellipsized line instead of pushing the switch off screen.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    ui.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Blank meta, including whitespace-only text, skips the second line entirely,
                // which makes the row shorter for such entries.
                if (!ui.meta.isBlank()) {
                    Text(
                        ui.meta,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            // When updatable is false the button is not composed at all, and the switch and
            // uninstall button move left to fill its place.
            if (ui.updatable) {
                Button(onClick = { onApplyUpdate(ui) }) {
                    Text(stringResource(R.string.instance_detail_action_update))
                }
            }
            // The switch is labelled with the entry's name for screen readers.
            Switch(
                checked = ui.enabled,
                onCheckedChange = { onToggle(ui, it) },
                modifier = Modifier.semantics { contentDescription = ui.name },
            )
            // The uninstall string is shown as text inside the IconButton. A tap passes ui
            // straight to onUninstall, and this row asks for no confirmation.
            IconButton(onClick = { onUninstall(ui) }) {
                Text(stringResource(R.string.instance_detail_action_uninstall))
            }
        }
    }
}
