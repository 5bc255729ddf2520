package com.syvetec.qookix.compose.pages

/**
 * Every field is kept as a raw string, and nothing here parses the date or checks the links.
 */
data class NewsItemUi(
    val title: String,
    val description: String,
    val date: String,
    val author: String,
    val url: String,
    val image: String,
)
