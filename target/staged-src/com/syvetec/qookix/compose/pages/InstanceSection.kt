package com.syvetec.qookix.compose.pages

/** 实例列表中的一个分组。 */
data class InstanceSection(
    val key: String,        // 分组键
    val name: String,
    val items: List<InstanceUi>
)
