package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * Implements a composable function type, so an instance can be passed wherever composable content
 * without a receiver is expected.
 */
internal class FrpLoginDialogCodeContent(
    private val state: FrpLoginUiState,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Monospace gives every character of the user code the same width, and the extra letter
        // spacing keeps it readable when read off and typed in elsewhere.
        Text(
            state.userCode, modifier = Modifier.padding(horizontal = QkSpacing.md, vertical = 12.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge.copy(fontFamily = FontFamily.Monospace, letterSpacing = 2.sp),
        )
    }
}
