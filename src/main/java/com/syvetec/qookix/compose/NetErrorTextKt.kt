/*
 * Turns a raw network error message into a short Chinese message; checks run in the order written
 * and the first match wins.
 */
package com.syvetec.qookix.compose

fun friendlyNetError(msg: String?): String {
    // A null message becomes empty, which matches nothing and falls through to the generic
    // failure.
    val text = msg ?: ""
    if (text.contains("timed out", true) || text.contains("timeout", true)) return "连接超时"
    if (text.contains("tls", true) || text.contains("handshake", true) || text.contains("certificate", true))
        return "安全连接失败（代理或 VPN 可能拦截了请求）"
    if (text.contains("dns", true) || text.contains("lookup", true) || text.contains("resolve", true))
        return "域名解析失败"
    if (text.contains("refused", true)) return "服务器拒绝连接"
    if (text.contains("404")) return "资源不存在（404）"
    return "网络请求失败"
}
