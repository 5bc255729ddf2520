package com.syvetec.qookix.compose.pages

/**
 * 每日游玩时长点：[day] 为日期，[seconds] 为当天的游玩秒数。
 */
data class DailyPlaytimeUi(val day: Long, val seconds: Long)
