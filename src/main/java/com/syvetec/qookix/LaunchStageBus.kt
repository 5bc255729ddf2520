/*
 * Keeps only the newest stage: update replaces the StateFlow value with a label and fraction, and
 * clear sets it to null so subscribers see no stage.
 */
package com.syvetec.qookix

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 启动/安装阶段横幅的数据源：TasksRepo 把任务进度转发到这里，显示横幅的一方订阅 [stage]。
 * fraction 为 -1 表示进度未知。
 */
object LaunchStageBus {
    data class Stage(val label: String?, val fraction: Float)

    private val _stage = MutableStateFlow<Stage?>(null)
    val stage: StateFlow<Stage?> = _stage.asStateFlow()

    fun update(label: String?, fraction: Float) {
        _stage.value = Stage(label, fraction)
    }

    fun clear() {
        _stage.value = null
    }
}
