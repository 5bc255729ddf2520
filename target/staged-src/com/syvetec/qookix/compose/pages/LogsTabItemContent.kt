package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

class LogsTabItemContent(
    private val items: List<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val line = items[index]
        // colour the line by its log level
        val color = if (line.contains("ERROR", ignoreCase = true) || line.contains("FATAL", ignoreCase = true)) {
            MaterialTheme.colorScheme.error
        } else if (line.contains("WARN", ignoreCase = true)) {
            MaterialTheme.colorScheme.tertiary
        } else {
            MaterialTheme.colorScheme.onSurfaceVariant
        }
        Text(
            text = line,
            modifier = Modifier.padding(vertical = 1.dp),
            color = color,
            style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
        )
    }
}
