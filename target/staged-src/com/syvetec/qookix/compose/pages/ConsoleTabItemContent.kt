package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

@Composable
internal fun LazyItemScope.ConsoleTabItemContent(
    line: String,
) {
    // Monospace at 12sp with a 16sp line height keeps log columns aligned and the rows compact.
    Text(
        text = line,
        color = MaterialTheme.colorScheme.primary,
        fontSize = 12.sp,
        fontFamily = FontFamily.Monospace,
        lineHeight = 16.sp,
    )
}
