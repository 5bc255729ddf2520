package com.syvetec.qookix.compose.pages.settings

/**
 * One dependency entry. Value equality covers all six fields, including group.
 */
internal data class AboutDep(
    val name: String,
    val version: String,
    val license: String,
    val url: String,
    val licenseUrl: String,
    val group: DepGroup
)
