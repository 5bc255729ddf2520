/*
 * Lays out one full-width row: a group title in the primary color, followed by the group's item
 * count in a smaller, muted style.
 */
package com.syvetec.qookix.compose.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 列表内的分组标题，右侧带该组条目数。
 */
@Composable
fun QkGroupTitle(title: String, count: Int) {
    // Neither text is weighted, so the extra-small gap keeps the count right beside the title
    // instead of pushing it to the far end; the row is padded medium at the sides and extra-small
    // above and below.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = QkSpacing.md, vertical = QkSpacing.xs),
        horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.primary,
        )
        // The count is shown as plain decimal digits, so 0 or a negative number appears exactly as
        // given.
        Text(
            text = count.toString(),
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
