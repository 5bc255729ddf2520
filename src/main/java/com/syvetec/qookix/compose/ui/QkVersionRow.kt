/*
 * Draws one selectable row for a version: the version id, an optional badge, and a check mark when
 * selected, over a rounded highlight that appears only on the selected row. Tapping anywhere on
 * the row calls onClick; the row keeps no state and shows whatever selected value it is given.
 */
package com.syvetec.qookix.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.compose.theme.QkRadius
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 版本列表中的一行：版本号、可选的类型标签，选中时带底色与对勾。
 */
@Composable
fun QkVersionRow(
    versionId: String,
    selected: Boolean,
    onClick: () -> Unit,
    label: String? = null,
) {
    val colors = MaterialTheme.colorScheme
    // Modifier order matters here. The first padding is a margin outside the highlight; clipping
    // before background and clickable rounds both the fill and the press ripple; the last padding
    // lies inside the tappable area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = QkSpacing.xs, vertical = 2.dp)
            .clip(RoundedCornerShape(QkRadius.small))
            .background(if (selected) colors.secondaryContainer else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = QkSpacing.sm, vertical = QkSpacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 版本号占去其余宽度，过长时截断，不把标签挤出行外。
        Text(
            text = versionId,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            color = if (selected) colors.onSecondaryContainer else colors.onSurface,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The badge appears only when a label is given; it keeps its own width while the weighted
        // version id gives up space.
        if (label != null) {
            Surface(
                shape = RoundedCornerShape(QkRadius.badge),
                color = colors.surfaceContainerHighest,
                contentColor = colors.onSurfaceVariant,
            ) {
                Text(
                    text = label,
                    modifier = Modifier.padding(horizontal = QkSpacing.xs, vertical = 2.dp),
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        if (selected) {
            // The gap is added together with the check mark, so an unselected row ends right at
            // the badge or the id.
            Spacer(Modifier.width(QkSpacing.xs))
            // 对勾只作装饰，选中状态由底色与字重表达。
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = colors.primary,
            )
        }
    }
}
