package com.syvetec.qookix.compose.pages

/**
 * sizeBytes defaults to 0L, so zero does not prove the file is empty.
 */
data class InstalledPlugin(
    val fileName: String,
    val sizeBytes: Long = 0L,
)
