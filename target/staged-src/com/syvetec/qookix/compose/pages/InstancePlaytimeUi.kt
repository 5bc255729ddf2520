package com.syvetec.qookix.compose.pages

/** 游玩时间的展示模型：实例 id、名称与累积游玩秒数。 */
data class InstancePlaytimeUi(
    val id: String,
    val name: String,
    val seconds: Long,
    /** 最近一次游玩的时间戳，默认 0。 */
    val lastPlayed: Long = 0L
)
