package com.syvetec.qookix.compose.pages

/** 共享资源占用统计。 */
data class SharedUsageUi(
    val mcVersion: String = "",
    val versionBytes: Long = 0,
    val javaVersion: Int = 0,
    val javaBytes: Long = 0,
    val librariesBytes: Long = 0,
    val assetsBytes: Long = 0,
    val instancesTotal: Int = 0,
)
