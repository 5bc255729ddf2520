/*
 * Draws a form field's caption in the large label style at medium weight and in the muted
 * on-surface-variant color, with small padding above and extra-small padding below so it sits
 * close to its field.
 */
package com.syvetec.qookix.compose.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 表单字段上方的小标题。
 */
@Composable
fun QkFieldLabel(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(top = QkSpacing.sm, bottom = QkSpacing.xxs),
        style = MaterialTheme.typography.labelLarge,
        fontWeight = FontWeight.Medium,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
