package com.syvetec.qookix.compose.pages

/**
 * 格式化字节数为人类可读的字符串。
 */
fun fmtBytes(bytes: Long): String {
    if (bytes < 1024) return "$bytes B"
    val kb = bytes / 1024.0
    // Each tier divides by 1024: 1536 bytes gives "1.5 KB".
    if (kb < 1024) return "%.1f KB".format(kb)
    val mb = kb / 1024.0
    if (mb < 1024) return "%.1f MB".format(mb)
    return "%.2f GB".format(mb / 1024.0)
}

/**
 * 格式化剩余秒数为人类可读。
 */
fun fmtEta(seconds: Long): String = when {
    seconds < 60 -> "$seconds 秒"
    // Zero remainders are omitted, so 120 gives "2 分"; from 3600 up, leftover seconds are dropped.
    seconds < 3600 -> "${seconds / 60} 分" + (if (seconds % 60 == 0L) "" else " ${seconds % 60} 秒")
    else -> "${seconds / 3600} 小时" + (if (seconds % 3600 / 60 == 0L) "" else " ${seconds % 3600 / 60} 分")
}

/**
 * 格式化下载速度。
 */
fun fmtSpeed(bytesPerSecond: Double): String =
    if (bytesPerSecond <= 0.0) "" else fmtBytes(bytesPerSecond.toLong()) + "/s"
