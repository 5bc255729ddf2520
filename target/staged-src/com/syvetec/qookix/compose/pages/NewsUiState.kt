package com.syvetec.qookix.compose.pages

/**
 * Defaults are no items, not loading and no error.
 */
data class NewsUiState(
    val items: List<NewsItemUi> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
)
