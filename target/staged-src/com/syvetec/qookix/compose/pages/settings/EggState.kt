package com.syvetec.qookix.compose.pages.settings

import kotlin.math.hypot
import kotlin.random.Random

class EggState {
    var tapTimes = mutableListOf<Long>()
    var shatterT = -1f
    var frags = listOf<Frag>()
    var landDone = false
    var grabBuzzed = false
    var secondPass = false

    val active: Boolean get() = shatterT >= 0f

    /** 返回 true 表示这次点触发了（顺便回收超过窗口的）。 */
    fun onTap(now: Long): Boolean {
        // Keeps only taps newer than 0.9 s, so seven taps must fall inside one 0.9 s window.
        tapTimes = tapTimes.filter { now - it < TAP_WINDOW_NANOS }.toMutableList()
        tapTimes.add(now)
        // Taps during the animation are recorded but never trigger it again.
        if (tapTimes.size >= 7 && shatterT < 0f) {
            tapTimes.clear()
            return true
        }
        return false
    }

    fun trigger(r: Float) {
        // For example, r = 100 gives 40-unit cells on a 5×5 grid covering the circle's bounding
        // square.
        val cell = (2f * r) / GRID
        val out = ArrayList<Frag>()
        for (j in 0 until GRID) {
            for (i in 0 until GRID) {
                val x0 = -r + i * cell
                val y0 = -r + j * cell
                val cx = x0 + cell / 2f
                val cy = y0 + cell / 2f
                val d = hypot(cx, cy)
                if (d > r * 0.98f) continue // 圆外边角直接不要
                // The centre cell has d = 0, and dividing by 1 avoids NaN there.
                val nx = cx / (if (d > 0f) d else 1f)
                val ny = cy / (if (d > 0f) d else 1f)
                out.add(
                    Frag(
                        x0, y0, cell, cell,
                        // 飞散方向：朝圆外 + 随机扰动（模拟爆炸冲量），并带轻微上扬
                        nx * r * (0.9f + Random.nextFloat() * 0.9f) + (Random.nextFloat() - 0.5f) * 24f,
                        ny * r * (0.9f + Random.nextFloat() * 0.9f) + (Random.nextFloat() - 0.5f) * 24f - r * 0.2f,
                    )
                )
            }
        }
        frags = out
        shatterT = 0f
        landDone = false
        grabBuzzed = false
        secondPass = false
    }

    /** 推进一帧；动画进行中返回 true。 */
    fun update(dt: Float): Boolean {
        // A negative shatterT means idle.
        if (shatterT < 0f) return false
        shatterT += dt
        // The first pass runs 0 → 4.65 and the second runs 1.5 → 4.65, so the whole animation
        // takes 7.8 time units.
        if (shatterT >= REASSEMBLE_T) {
            if (!secondPass) {
                // 第一拨聚合重组完 → 第二拨再来一次
                secondPass = true
                // 第二拨从 shatterT=1.5 接着演，保留原碎片
                landDone = false
                shatterT = IMPLODE_T
            } else {
                // 第二拨也完 → 结束，清空碎片
                shatterT = -1f
                frags = emptyList()
            }
        }
        // Still true on the frame that ends the animation.
        return true
    }
}

private const val TAP_WINDOW_NANOS = 900_000_000L // 0.9 秒内连点

/** 网格 5×5=25 块，干净利落。 */
private const val GRID = 5

/** 每拨到 REASSEMBLE_T 结束；第二拨从 IMPLODE_T 接着演。 */
private const val IMPLODE_T = 1.5f
private const val REASSEMBLE_T = 4.65f
