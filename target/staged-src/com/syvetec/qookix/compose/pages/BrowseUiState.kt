package com.syvetec.qookix.compose.pages

/**
 * 浏览页 UI 状态。
 * - query : 搜索关键词
 * - type  : 项目类型（默认 mod）
 * - loader: 加载器过滤 id（"fabric"/"forge"/…，空 = 任意）
 * - sort  : 排序 id
 */
data class BrowseUiState(
    val query: String = "",
    val type: String = "mod",
    val loader: String = "",
    val sort: String = "downloads",
    val compact: Boolean = false,
    val items: List<ProjectUi> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null
)
