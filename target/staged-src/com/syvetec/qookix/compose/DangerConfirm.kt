package com.syvetec.qookix.compose

import O4.a_2

/**
 * A destructive action awaiting confirmation.
 */
data class DangerConfirm(
    val title: String,
    val message: String,
    val confirmText: String = "",
    val action: a_2,
)
