package com.syvetec.qookix.compose.lansync

/**
 * The connected peer as lan_connect names it: its device name and app version (blank when not given).
 */
data class LanDeviceInfo(
    val device: String,
    val version: String,
)
