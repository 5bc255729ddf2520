package com.syvetec.qookix.compose.lansync

import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow

/** 局域网同步深链：待处理的连接参数；根界面见到非空值即切到局域网同步页，页面取走后清空。 */
object LanSyncDeepLink {
    val pending = MutableStateFlow<LanSyncParams?>(null)

    private const val SCHEME = "qookix"
    private const val PATH_HOST = "lan-sync"
    private const val DEFAULT_PORT = 8765

    /**
     * 解析对端给出的链接（二维码里的也是它）：`qookix://lan-sync?host=…&port=…&token=…`。
     * 缺端口时用 8765；不是这种链接、缺主机或口令、端口不在 1..65535 时为 null。
     */
    fun parse(uri: Uri): LanSyncParams? {
        if (!SCHEME.equals(uri.scheme, ignoreCase = true) || !PATH_HOST.equals(uri.host, ignoreCase = true)) return null
        val host = uri.getQueryParameter("host")?.trim().orEmpty()
        val token = uri.getQueryParameter("token")?.trim().orEmpty()
        // A port that is present but not a number, or is blank, rejects the whole link through the
        // non-local return instead of falling back to 8765.
        val port = uri.getQueryParameter("port")?.let { it.trim().toIntOrNull() ?: return null } ?: DEFAULT_PORT
        if (host.isEmpty() || token.isEmpty() || port !in 1..65535) return null
        return LanSyncParams(host, port, token)
    }
}
