package com.syvetec.qookix.compose.pages

import android.content.Context

data class FileEntryUi(
    val name: String,
    val rel: String,
    val size: Long,
    val modified: Long,
    val isDir: Boolean,
    val ext: String
) {
    fun subtitle(ctx: Context): String {
        val parts = ArrayList<String>()
        parts.add(fmtBytes(size))
        val rel = fmtRelative(ctx, modified)
        // The size always appears, and a blank relative time is dropped so no separator dangles.
        if (!rel.isBlank()) parts.add(rel)
        return parts.joinToString(" · ")
    }
}
