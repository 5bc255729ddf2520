package com.syvetec.qookix.compose.pages

/** 创建器的完整状态。 */
data class ServerCreateUiState(
    val name: String = "",
    val core: String = ServerCore.Paper.id,
    val version: String = "",
    val versions: List<String> = emptyList(),
    val loadingVersions: Boolean = true,
    val versionsError: String? = null,
    val creating: Boolean = false,
    val createError: String? = null,
)
