package com.syvetec.qookix.compose.pages

/**
 * 实例列表项的展示模型。
 */
data class InstanceUi(
    val id: String,
    val name: String,
    val subtitle: String,
    val colorHex: String? = null,
    val groupId: String? = null,
    val iconPath: String? = null,
)
