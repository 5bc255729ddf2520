package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class NameDialogConfirmLabel(
    private val confirmText: String
) {
    /**
     * Confirm button slot content that renders only the stored confirmText.
     */
    @Composable
    operator fun RowScope.invoke() = Text(confirmText)
}
