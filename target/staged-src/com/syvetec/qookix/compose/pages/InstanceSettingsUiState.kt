package com.syvetec.qookix.compose.pages

/**
 * 实例设置页的临时编辑状态。
 */
data class InstanceSettingsUiState(
    val memoryMode: String = "global",
    val maxMemoryMb: Int = 2048,
    val jvmArgs: String = "",
    val gameArgs: String = "",
    val alias: String = "",
    val checkFilesOnLaunch: Boolean = true,
    val renderer: String = "auto",
    val dirty: Boolean = false,
)
