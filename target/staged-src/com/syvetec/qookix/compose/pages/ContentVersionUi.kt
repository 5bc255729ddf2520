package com.syvetec.qookix.compose.pages

/**
 * Equality covers every field; allGameVersions and loaders default to empty lists when omitted.
 */
data class ContentVersionUi(
    val id: String,
    val versionNumber: String,
    val type: String,
    val typeLabel: String,
    val gameVersions: String,
    val datePublished: String,
    val allGameVersions: List<String> = emptyList(),
    val loaders: List<String> = emptyList()
)
