package com.syvetec.qookix.compose.pages

/**
 * What an export will contain: target file name, game version and loader, linked mod count,
 * bundled mods (count and total bytes) and which extra folders are included.
 */
data class ExportPlanUi(
    val fileName: String = "",
    val mcVersion: String = "",
    val loader: String = "",
    val linked: Int = 0,
    val bundledCount: Int = 0,
    val bundledBytes: Long = 0,
    val hasSaves: Boolean = false,
    val hasScreenshots: Boolean = false,
    val hasConfig: Boolean = false,
)
