package com.syvetec.qookix.compose.pages

/**
 * Defaults to no sections.
 */
data class InstancesUiState(
    val sections: List<InstanceSection> = emptyList(),
)
