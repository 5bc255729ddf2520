/*
 * Renders one row of a layout list as a clickable card: it looks up the LayoutUi at the given
 * index and hands it to whichever callback the user triggers. A tap on the card body goes to
 * onSelect. Five trailing icon buttons pass the same layout to onEdit, onRename, onDuplicate,
 * onExport or onDelete. The layout's current flag drives the container colour, the name's colour
 * and weight, and the in-use label. The meta text shows only when it is non-blank.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.ImportExport
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.R

class KeysTabItemContent(
    private val items: List<LayoutUi>,
    private val onSelect: (LayoutUi) -> Unit,
    private val onEdit: (LayoutUi) -> Unit,
    private val onRename: (LayoutUi) -> Unit,
    private val onDuplicate: (LayoutUi) -> Unit,
    private val onExport: (LayoutUi) -> Unit,
    private val onDelete: (LayoutUi) -> Unit,
) {
    /**
     * Index must lie within items, since items[index] throws for any position outside its range.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Read once so that the card lambda and every button lambda below act on this same layout.
        val layout = items[index]
        // The whole card is clickable and reports a tap through onSelect. The current layout gets
        // the primary container colour, and any other layout gets the surface container.
        Card(
            onClick = { onSelect(layout) },
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors(
                containerColor = if (layout.current) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainer,
            ),
        ) {
            Row(modifier = Modifier.padding(QkSpacing.md), verticalAlignment = Alignment.CenterVertically) {
                // Weight 1f gives the text column only the width left after the five fixed-size
                // icon buttons are measured, so long text shrinks instead of crowding the buttons
                // out of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The name is kept to one line with an ellipsis, so a long name cannot
                        // push the label or the buttons. The current layout shows it bold in the
                        // primary colour.
                        Text(
                            text = layout.name,
                            color = if (layout.current) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                            fontWeight = if (layout.current) FontWeight.Bold else FontWeight.Normal,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        // The in-use label and its 8 dp gap appear only for the current layout.
                        if (layout.current) {
                            Spacer(modifier = Modifier.width(8.dp))
                            // label marking the active layout
                            Text(
                                text = stringResource(R.string.instance_detail_in_use),
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }
                    // Skipped when blank, so empty or whitespace-only meta adds no extra line.
                    if (layout.meta.isNotBlank()) {
                        Text(
                            text = layout.meta,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                // Each button handles its own click and passes the layout to its own callback,
                // separate from the card's selection tap.
                IconButton(onClick = { onEdit(layout) }) {
                    Icon(Icons.Rounded.Tune, contentDescription = "编辑布局")
                }
                IconButton(onClick = { onRename(layout) }) {
                    Icon(Icons.Rounded.Edit, contentDescription = "重命名布局")
                }
                IconButton(onClick = { onDuplicate(layout) }) {
                    Icon(Icons.Rounded.ContentCopy, contentDescription = "复制布局")
                }
                IconButton(onClick = { onExport(layout) }) {
                    Icon(Icons.Rounded.ImportExport, contentDescription = "导出布局")
                }
                IconButton(onClick = { onDelete(layout) }) {
                    Icon(Icons.Rounded.Delete, contentDescription = "删除布局")
                }
            }
        }
    }
}
