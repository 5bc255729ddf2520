package com.syvetec.qookix.compose.pages

/**
 * labelRes holds an Android resource id, not display text.
 */
data class ContentKind(val id: String, val labelRes: Int, val count: Int)
