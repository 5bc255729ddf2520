package com.syvetec.qookix.compose

/**
 * A destructive action awaiting confirmation.
 */
data class DangerConfirm(
    val title: String,
    val message: String,
    val confirmText: String = "",
    val action: () -> Unit,
)
