package com.syvetec.qookix.compose.pages

/**
 * Data class equality compares all four fields, so the same id with another name is unequal.
 */
data class InstallTargetUi(
    val id: String,
    val name: String,
    val loader: String,
    val mcVersion: String,
)
