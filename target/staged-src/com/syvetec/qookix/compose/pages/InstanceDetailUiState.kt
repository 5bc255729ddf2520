package com.syvetec.qookix.compose.pages

/** 单个实例详情页的可观测状态。 */
data class InstanceDetailUiState(
    val id: String = "",
    val name: String = "",
    val subtitle: String = "",
    val tab: InstanceTab = InstanceTab.Content,
    val loading: Boolean = false,
    val error: String? = null,
    val worlds: List<WorldUi> = emptyList(),
    val layouts: List<LayoutUi> = emptyList(),
    val controlButtons: List<ControlButtonUi> = emptyList(),
    val content: List<ContentUi> = emptyList(),
    val contentKinds: List<ContentKind> = DEFAULT_CONTENT_KINDS,
    val contentKind: String = "mod",
    val logs: List<String> = emptyList(),
    val crashLogs: List<String> = emptyList(),
    val crashHint: String = ""
)
