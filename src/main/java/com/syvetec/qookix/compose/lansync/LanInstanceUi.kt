package com.syvetec.qookix.compose.lansync

/**
 * One instance the peer shares, as lan_list_instances lists it.
 */
data class LanInstanceUi(
    val id: String,
    val name: String,
    val mcVersion: String,
    val loader: String,
    val sizeBytes: Long,
    val hasSaves: Boolean,
    val hasMods: Boolean,
)
