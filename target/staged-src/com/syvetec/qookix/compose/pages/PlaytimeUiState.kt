package com.syvetec.qookix.compose.pages

/**
 * Until a reload succeeds, totals stay at zero and lists stay empty.
 */
data class PlaytimeUiState(
    val loading: Boolean = false,
    val totalSeconds: Long = 0L,
    val byInstance: List<InstancePlaytimeUi> = emptyList(),
    val byDay: List<DailyPlaytimeUi> = emptyList(),
    val error: String? = null,
)
