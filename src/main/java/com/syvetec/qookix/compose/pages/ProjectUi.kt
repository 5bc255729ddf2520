package com.syvetec.qookix.compose.pages

/** 项目的展示模型。 */
data class ProjectUi(
    val id: String,
    val provider: String,
    val title: String,
    val description: String,
    val author: String,
    val iconUrl: String,
    val downloads: Long,
)
