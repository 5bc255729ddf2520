package com.syvetec.qookix.compose.pages

/** 节点选择页的一个可关联节点。 */
data class FrpNodeUi(
  val id: Int,
  val label: String = "",
)
