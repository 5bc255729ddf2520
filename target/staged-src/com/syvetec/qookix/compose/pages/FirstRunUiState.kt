package com.syvetec.qookix.compose.pages

/** 首次安装/下载中心卡片 */
data class FirstRunUiState(
  val visible: Boolean = false,
  val checking: Boolean = false,
  val running: Boolean = false,
  val finished: Boolean = false,
  val planned: List<String> = emptyList(),
  val doneIds: List<String> = emptyList(),
  val failedIds: List<String> = emptyList(),
  val failureDetails: List<String> = emptyList(),
  val totalSize: Long = 0L,
  val error: String? = null,
)
