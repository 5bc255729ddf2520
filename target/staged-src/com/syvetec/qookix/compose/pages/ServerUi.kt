package com.syvetec.qookix.compose.pages

/**
 * Data class equality compares every field, including running and address.
 */
data class ServerUi(
    val id: String,
    val name: String,
    val core: String,
    val mcVersion: String,
    val running: Boolean,
    val address: String = ""
)
