package com.syvetec.qookix.compose.lansync

/**
 * The latest lan://progress event of a download: phase (download, extract, done or error), the instance's
 * name, bytes so far and in all, the message of an error, and the current rate.
 */
data class DownloadProgress(
    val phase: String,
    val instanceName: String,
    val bytesDone: Long,
    val bytesTotal: Long,
    val message: String?,
    val speedBps: Long,
)
