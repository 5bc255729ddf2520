package com.syvetec.qookix.compose.pages

/** UI 数据。 */
data class AccountUi(
    val uuid: String,
    val name: String,
    val online: Boolean,
)
