package com.syvetec.qookix.compose.pages

/**
 * Equality and hashing use both id and type.
 */
data class VersionUi(
    val id: String,
    val type: String
)
