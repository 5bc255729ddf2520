package com.syvetec.qookix.compose.pages

/** 一条依赖行。 */
data class DependencyUi(
    val projectId: String,
    val title: String,
    val type: String,
    val typeLabel: String,
    val provider: String,
)
