package com.syvetec.qookix.compose.pages.settings

/**
 * freeBytes and totalBytes are byte counts, not megabytes.
 */
data class GameDirOptionUi(
    val kind: String,
    val label: String,
    val path: String,
    val freeBytes: Long,
    val totalBytes: Long,
    val removable: Boolean,
)
