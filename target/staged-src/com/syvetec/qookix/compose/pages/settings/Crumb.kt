package com.syvetec.qookix.compose.pages.settings

/**
 * 面包屑颗粒
 */
class Crumb(
    var x: Float,
    var y: Float,
    var vx: Float,
    var vy: Float,
    val size: Float,
    val life: Float,
    var age: Float = 0f
)
