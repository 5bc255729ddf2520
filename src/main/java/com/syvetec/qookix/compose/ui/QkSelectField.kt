/*
 * Renders a bordered, tappable box that shows a label and the caller's current value, and opens a
 * dropdown of options when tapped. The only state kept here is whether the menu is open. Picking
 * an item closes the menu and hands back the option's key, and the box shows the new choice only
 * once the caller passes a new value.
 */
package com.syvetec.qookix.compose.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.compose.theme.QkRadius
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 下拉选择框：框内显示 label 与当前 value，点开列出 options，选中后把该项的 key 交给 onSelect。
 * 框本身不记选中项，显示什么由调用方传入的 value 决定。
 */
@Composable
fun QkSelectField(
    label: String,
    value: String,
    options: List<QkSelectOption>,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // This flag is not keyed on options, so it survives changes to the list; only dismissing the
    // menu or picking an item sets it back to false.
    var expanded by remember { mutableStateOf(false) }
    val colors = MaterialTheme.colorScheme
    // 没有选项时点开也无内容，按不可用处理。
    val clickable = enabled && options.isNotEmpty()
    // The box is the dropdown's anchor, so the menu opens against the field.
    Box(modifier = modifier) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = clickable) { expanded = true },
            shape = RoundedCornerShape(QkRadius.small),
            color = colors.surfaceContainerHigh,
            border = BorderStroke(1.dp, colors.outlineVariant),
        ) {
            Row(
                modifier = Modifier.padding(start = QkSpacing.sm, end = QkSpacing.xs, top = QkSpacing.xs, bottom = QkSpacing.xs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1 gives the two texts all the width the arrow leaves free, which keeps
                // the arrow at the end of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = label,
                        style = MaterialTheme.typography.labelSmall,
                        color = colors.onSurfaceVariant,
                    )
                    // The value is dimmed to 38% alpha only when enabled is false, so a field that
                    // is untappable just because its list is empty keeps full color. It stays on
                    // one line and is cut with an ellipsis.
                    Text(
                        text = value,
                        style = MaterialTheme.typography.bodyLarge,
                        color = if (enabled) colors.onSurface else colors.onSurface.copy(alpha = 0.38f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // The arrow is decorative; the label and the value carry the meaning.
                Icon(
                    imageVector = Icons.Filled.ArrowDropDown,
                    contentDescription = null,
                    tint = colors.onSurfaceVariant,
                )
            }
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // There is one item per option, in list order. Each item shows the label, but onSelect
            // receives the key, and the menu closes before the callback runs.
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(option.label) },
                    onClick = {
                        expanded = false
                        onSelect(option.key)
                    },
                )
            }
        }
    }
}
