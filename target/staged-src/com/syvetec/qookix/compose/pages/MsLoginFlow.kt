package com.syvetec.qookix.compose.pages

/**
 * Microsoft device-code flow info.
 */
data class MsLoginFlow(
    val userCode: String,
    val verificationUri: String,
    val expiresIn: Int = 0,
)
