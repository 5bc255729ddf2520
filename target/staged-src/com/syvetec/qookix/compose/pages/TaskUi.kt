package com.syvetec.qookix.compose.pages

/**
 * 任务进度 UI 状态模型。
 */
data class TaskUi(
    val id: Long,
    val title: String,
    val message: String,
    val fraction: Float,
    val progressText: String,
    val speedText: String,
    val stalled: Boolean = false,
    val finished: Boolean,
    val stage: String = "",
    val bytesDone: Long = 0,
    val bytesTotal: Long = 0,
    val fileDone: Int = 0,
    val fileTotal: Int = 0,
    val stepDone: Int = 0,
    val stepTotal: Int = 0
)
