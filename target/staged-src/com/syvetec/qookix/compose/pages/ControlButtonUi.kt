package com.syvetec.qookix.compose.pages

/**
 * Instances with the same index, name and passThru compare equal.
 */
data class ControlButtonUi(
    val index: Int,
    val name: String,
    val passThru: Boolean
)
