package com.syvetec.qookix.compose;

import W4.n_2;

public final class NetErrorTextKt {
    /**
     * Checks run in order and the first match wins. Reordering them changes the text for messages
     * that contain keywords from several groups.
     */
    public static final String friendlyNetError(String msg) {
        if (msg == null) msg = "";
        if (n_2.J(msg, "timed out", true) || n_2.J(msg, "timeout", true)) return "连接超时";
        if (n_2.J(msg, "tls", true) || n_2.J(msg, "handshake", true) || n_2.J(msg, "certificate", true))
            return "安全连接失败（代理或 VPN 可能拦截了请求）";
        if (n_2.J(msg, "dns", true) || n_2.J(msg, "lookup", true) || n_2.J(msg, "resolve", true))
            return "域名解析失败";
        if (n_2.J(msg, "refused", true)) return "服务器拒绝连接";
        if (n_2.L(msg, "404", false, 2, null)) return "资源不存在（404）";
        return "网络请求失败";
    }
}
