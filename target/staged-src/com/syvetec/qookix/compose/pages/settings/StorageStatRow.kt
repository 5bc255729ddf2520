package com.syvetec.qookix.compose.pages.settings

/**
 * One storage usage line: a size and file count under a label.
 */
data class StorageStatRow(
    val label: String,
    val size: Long,
    val files: Long,
)
