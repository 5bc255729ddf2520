package com.syvetec.qookix.compose.pages

/**
 * meta defaults to empty and current to false.
 */
data class LayoutUi(
    val name: String,
    val meta: String = "",
    val current: Boolean = false,
)
