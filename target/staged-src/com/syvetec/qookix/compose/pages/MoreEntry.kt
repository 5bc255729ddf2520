package com.syvetec.qookix.compose.pages

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A row in the more page.
 */
data class MoreEntry(
    val name: String,
    val labelRes: Int,
    val icon: ImageVector,
    val onClick: () -> Unit,
)
