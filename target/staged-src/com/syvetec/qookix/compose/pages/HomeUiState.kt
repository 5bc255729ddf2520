package com.syvetec.qookix.compose.pages

/**
 * Every field has a default, so HomeUiState() is a valid empty state; playtimeSeconds is in whole
 * seconds.
 */
data class HomeUiState(
    val current: InstanceUi? = null,
    val recent: List<InstanceUi> = emptyList(),
    val pinned: List<InstanceUi> = emptyList(),
    val tasks: List<TaskUi> = emptyList(),
    val news: List<NewsItemUi> = emptyList(),
    val launching: Boolean = false,
    val runningInstanceId: String? = null,
    val playtimeSeconds: Long = 0,
)
