package com.syvetec.qookix.compose.ui

/**
 * 下拉选择的一项：key 交给 onSelect，label 显示给用户。
 */
data class QkSelectOption(
    val key: String,
    val label: String,
)
