package com.syvetec.qookix.compose.bridge

/**
 * Terracotta 运行状态
 *
 * @param ok 是否成功
 * @param state 运行状态，空或 "off" 表示未运行
 * @param room 当前房间码
 * @param error 错误信息
 */
data class TerracottaState(
    val ok: Boolean,
    val state: String,
    val room: String,
    val error: String
) {
    /** state 非空且不为 "off" 时视为运行中 */
    val running: Boolean get() = state.isNotEmpty() && state != "off"
}
