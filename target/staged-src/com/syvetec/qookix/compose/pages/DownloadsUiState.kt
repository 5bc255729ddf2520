package com.syvetec.qookix.compose.pages

/**
 * Opens on the Active tab with both task lists empty.
 */
data class DownloadsUiState(
    val tab: DownloadsTab = DownloadsTab.Active,
    val active: List<TaskUi> = emptyList(),
    val finished: List<TaskUi> = emptyList(),
)
