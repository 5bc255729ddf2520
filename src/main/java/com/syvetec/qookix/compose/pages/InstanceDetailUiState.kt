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

/** 内容页默认的内容类别（模组、资源包、光影），数量待加载后填入。 */
internal val DEFAULT_CONTENT_KINDS = listOf(
    ContentKind("mod", com.syvetec.qookix.R.string.browse_type_mod, 0),
    ContentKind("resourcepack", com.syvetec.qookix.R.string.browse_type_resourcepack, 0),
    ContentKind("shader", com.syvetec.qookix.R.string.browse_type_shader, 0),
)
