package com.syvetec.qookix.compose.pages

/**
 * Ids default to empty strings rather than null, and updatable defaults to false.
 */
data class ContentUi(
    val rel: String,
    val name: String,
    val meta: String = "",
    val enabled: Boolean = true,
    val updatable: Boolean = false,
    val provider: String = "",
    val projectId: String = "",
    val versionId: String = "",
    val latestVersionId: String = "",
)
