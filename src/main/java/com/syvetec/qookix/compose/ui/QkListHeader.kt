/*
 * Stacks a semibold medium title above an optional small, muted subtitle, in a full-width column
 * padded medium at the sides and small above and below.
 */
package com.syvetec.qookix.compose.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 列表面板顶部的标题，副标题为 null 时不占位。
 */
@Composable
fun QkListHeader(title: String, subtitle: String? = null) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = QkSpacing.md, vertical = QkSpacing.sm),
    ) {
        // The title has no line limit and wraps when it is long.
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface,
        )
        if (subtitle != null) {
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
