package com.syvetec.qookix.compose.pages

/** 披风的只读展示模型。 */
data class CapeUi(
    val id: String,
    val name: String = "",
    val dataUrl: String = "",
    val active: Boolean = false
)
