package com.syvetec.qookix.compose.pages.settings

/**
 * Only id and name are required; a plugin counts as enabled unless stated.
 */
data class PluginUi(
    val id: String,
    val name: String,
    val version: String = "",
    val description: String = "",
    val enabled: Boolean = true,
)
