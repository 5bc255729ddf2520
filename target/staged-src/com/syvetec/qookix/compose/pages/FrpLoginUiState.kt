package com.syvetec.qookix.compose.pages

/** QookIX 登录面板的界面状态。 */
data class FrpLoginUiState(
  val visible: Boolean = false,
  val phase: FrpLoginPhase = FrpLoginPhase.Idle,
  val userCode: String = "",
  val uri: String = "",
  val message: String = "",
)
