package com.syvetec.qookix.compose.lansync

/**
 * Byte count with base-1024 units: 512 gives "512 B", 1536 gives "1.5 KB"; zero or negative gives "0 B".
 */
internal fun formatBytes(bytes: Long): String {
    if (bytes <= 0L) return "0 B"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    var value = bytes.toDouble()
    var unit = 0
    while (value >= 1024 && unit < units.size - 1) { value /= 1024; unit++ }
    return if (unit == 0) "$bytes B" else "%.1f %s".format(value, units[unit])
}

/** 剩余时间（整秒）：5 → "5 秒"，125 → "2 分 5 秒"，3720 → "1 小时 2 分"。 */
internal fun formatEta(seconds: Long): String {
    val s = seconds.coerceAtLeast(0L)
    return when {
        s < 60 -> "$s 秒"
        s < 3600 -> "${s / 60} 分 ${s % 60} 秒"
        else -> "${s / 3600} 小时 ${s % 3600 / 60} 分"
    }
}
