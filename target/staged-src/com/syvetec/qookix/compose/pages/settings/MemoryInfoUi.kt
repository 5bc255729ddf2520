package com.syvetec.qookix.compose.pages.settings

/**
 * Every figure is in whole megabytes, held as Int.
 */
data class MemoryInfoUi(
    val totalMb: Int,
    val usedMb: Int,
    val availableMb: Int,
    val maxMb: Int,
    val minMb: Int,
)
