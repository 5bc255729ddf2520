package com.syvetec.qookix.compose.lansync

/**
 * Host, port and token of one connection; equality comes from the data class.
 */
data class LanSyncParams(
    val host: String,
    val port: Int,
    val token: String,
)
