package com.syvetec.qookix.compose

/** 最近一次启动失败的关键上下文。 */
data class LastLaunchFailure(
    val instanceId: String,
    val mcVersion: String,
    val code: Int,
    val elapsedSecs: Long,
)
