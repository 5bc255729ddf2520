package com.syvetec.qookix.compose.pages

import android.content.Context

data class SkinEntryUi(
    val name: String,
    val filename: String,
    val size: Long = 0,
    val modified: Long = 0,
) {
    /** Formatted size, followed by the relative modification time when there is one. */
    fun subtitle(ctx: Context): String =
        buildString {
            append(fmtBytes(size))
            val rel = fmtRelative(ctx, modified)
            // Skip the separator when the relative time is blank, so the subtitle never ends in "
            // · ".
            if (!rel.isBlank()) append(" · ").append(rel)
        }
}
