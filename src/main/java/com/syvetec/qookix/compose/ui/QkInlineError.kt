/*
 * Shows an error message as a row made of a 16 dp outlined icon and the text, both in the theme's
 * error color and spaced extra-small apart.
 */
package com.syvetec.qookix.compose.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 行内错误提示：错误色图标加一行说明，不打断所在表单。
 */
@Composable
fun QkInlineError(text: String, modifier: Modifier = Modifier) {
    // The caller's modifier goes on the row, so the caller decides placement and width; the row
    // adds no padding of its own.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(QkSpacing.xxs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 图标只作装饰，文字已说明错误。
        Icon(
            imageVector = Icons.Outlined.ErrorOutline,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.error,
        )
        // The text has no line limit, so a long message wraps onto further lines.
        Text(
            text = text,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.error,
        )
    }
}
