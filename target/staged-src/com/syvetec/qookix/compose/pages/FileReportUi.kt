package com.syvetec.qookix.compose.pages

/**
 * canRepair is false when missing is empty; counts default to zero.
 */
data class FileReportUi(
    val ok: Int = 0,
    val total: Int = 0,
    val missing: List<MissingItemUi> = emptyList(),
    val advice: String = "",
) {
    /** 存在至少一个可修复的缺失项 */
    val canRepair: Boolean get() = missing.any { it.fixable }
}
