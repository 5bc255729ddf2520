/*
 * Reuses SettingsRow and fills its end slot with a small Row holding the value text and the arrow.
 * It does not use SettingsRow's own value parameter.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextOverflow
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 显示当前值的设置行：value 在右侧，可点时末尾带箭头。value 为 null 时只显示箭头。
 */
@Composable
fun SettingsValueRow(
    title: String,
    value: String?,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null,
) {
    // The same onClick makes the whole row tappable and also decides whether the arrow is drawn.
    SettingsRow(title = title, subtitle = subtitle, onClick = onClick) {
        // The xxs spacing separates the value from the arrow only when both are present.
        Row(
            horizontalArrangement = Arrangement.spacedBy(QkSpacing.xxs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (value != null) {
                // A long value is cut to one line with an ellipsis instead of wrapping under the
                // title.
                Text(
                    text = value,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // With no onClick and a null value, this end slot is an empty Row.
            if (onClick != null) {
                // 箭头只作装饰，标题已说明这一行。
                Icon(
                    Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
