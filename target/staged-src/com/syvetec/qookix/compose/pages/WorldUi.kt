package com.syvetec.qookix.compose.pages

/**
 * backups defaults to empty, so worlds without backups can omit it.
 */
data class WorldUi(
    val name: String,
    val meta: String,
    val backups: List<String> = emptyList()
)
