package com.syvetec.qookix.compose.pages

/**
 * By default dataUrl is empty, model is "default" and there is no cape.
 */
data class PlayerSkinUi(
    val dataUrl: String = "",
    val model: String = "default",
    val capeDataUrl: String? = null,
)
