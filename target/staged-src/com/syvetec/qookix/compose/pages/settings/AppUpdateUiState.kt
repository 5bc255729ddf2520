package com.syvetec.qookix.compose.pages.settings

/**
 * progress starts at -1f, unlike any real fraction; the byte counts start at zero.
 */
data class AppUpdateUiState(
    val checking: Boolean = false,
    val downloading: Boolean = false,
    val latestVersion: String? = null,
    val available: Boolean = false,
    val notes: String? = null,
    val downloadedPath: String? = null,
    val error: String? = null,
    val autoCheck: Boolean = true,
    val progress: Float = -1f,
    val downloadedBytes: Long = 0L,
    val totalBytes: Long = 0L
)
