package com.syvetec.qookix.compose.pages

/**
 * Items count as fixable unless fixable is set to false.
 */
data class MissingItemUi(
    val kind: String = "",
    val detail: String = "",
    val fixable: Boolean = true,
)
