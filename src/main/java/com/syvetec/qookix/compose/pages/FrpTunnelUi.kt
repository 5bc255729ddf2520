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
) {
    /** The run-state line: running, the exit note of a stopped run, or not running. */
    val runText: String get() = if (alive) "运行中" else if (hasRunning) exitNote.ifBlank { "已退出" } else "未运行"

    /** An active tunnel can be started; a live one can always be stopped. */
    val canStartOrStop: Boolean get() = alive || status.equals("active", ignoreCase = true)

    /** What the toggle does next: start unless it is live (FrpRoute also decides by alive). */
    val desiredRunning: Boolean get() = !alive
}
