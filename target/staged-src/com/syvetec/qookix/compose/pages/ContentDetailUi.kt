package com.syvetec.qookix.compose.pages

/**
 * Categories default to empty, so callers without category data can leave them out.
 */
data class ContentDetailUi(
    val description: String,
    val body: String,
    val slug: String,
    val author: String,
    val downloads: Long,
    val iconUrl: String,
    val categories: List<String> = emptyList(),
)
