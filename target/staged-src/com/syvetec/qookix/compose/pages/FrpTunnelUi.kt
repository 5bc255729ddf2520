package com.syvetec.qookix.compose.pages

/**
 * Every field defaults to zero, empty or false, so FrpTunnelUi() is neither alive nor running.
 */
data class FrpTunnelUi(
    val id: Int = 0,
    val name: String = "",
    val protocol: String = "",
    val localPort: Int = 0,
    val address: String = "",
    val status: String = "",
    val nodeName: String = "",
    // 官方与本地 frpc 都在线（可调整/删除）
    val alive: Boolean = false,
    // 本地 frpc 是否由本 App 托管运行
    val hasRunning: Boolean = false,
    val runningAddress: String = "",
    val exitNote: String = "",
)
