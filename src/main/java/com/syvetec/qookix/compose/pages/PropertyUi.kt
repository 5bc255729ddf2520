package com.syvetec.qookix.compose.pages

/** 一条属性的 UI 视图。 */
data class PropertyUi(
    val key: String,
    val value: String,
    val description: String = "",
    val kind: PropKind = PropKind.ReadOnly,
    val choices: List<String> = emptyList(),
    val min: Int = 0,
    val max: Int = 0,
)
