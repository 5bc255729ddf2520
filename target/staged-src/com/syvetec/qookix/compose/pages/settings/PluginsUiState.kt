package com.syvetec.qookix.compose.pages.settings

/**
 * Immutable, so update with copy(); defaults mean ready, idle, no plugins.
 */
data class PluginsUiState(
    val ready: Boolean = true,
    val loading: Boolean = false,
    val busy: Boolean = false,
    val plugins: List<PluginUi> = emptyList(),
    val manifestUrl: String = "",
    val error: String? = null,
    val installMessage: String = "",
    val installProgress: Float = 0f,
)
