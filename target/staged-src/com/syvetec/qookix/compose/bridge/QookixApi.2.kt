package com.syvetec.qookix.compose.bridge

import android.content.Context
import org.json.JSONObject

/** 把原始错误文本映射为本地化短句；无匹配时原样返回（已去除首尾空白） */
fun friendlyError(context: Context, raw: String?): String {
    // A null or whitespace-only input falls to the unknown-error message.
    val t = raw?.trim().orEmpty()
    if (t.isEmpty()) return context.getString(R.string.error_unknown)
    val s = t.lowercase()
    // Branch order decides overlaps. "failed to fetch ... status 404" maps to server error, and
    // "404 not found" maps to not-found rather than missing file.
    return when {
        s.contains("failed to search modrinth") || s.contains("failed to search curseforge") ||
            s.contains("error sending request") || s.contains("dns error") ||
            s.contains("connection refused") || s.contains("connection reset") ||
            s.contains("timed out") || s.contains("timeout") ||
            s.contains("network is unreachable") || s.contains("no address associated") ->
            context.getString(R.string.error_network)
        s.contains("failed to fetch") || s.contains("status 5") ->
            context.getString(R.string.error_server)
        s.contains("status 404") ->
            context.getString(R.string.error_not_found)
        s.contains("status 429") || s.contains("rate limit") ->
            context.getString(R.string.error_rate_limited)
        s.contains("permission denied") || s.contains("eacces") ->
            context.getString(R.string.error_perm)
        s.contains("no space left") || s.contains("enospc") ->
            context.getString(R.string.error_storage)
        // This broad "not found" match comes after the 404 branch so HTTP 404 text is not reported
        // as a missing file.
        s.contains("no such file") || s.contains("not found") ->
            context.getString(R.string.error_missing_file)
        s.contains("missing required key") || s.contains("invalid args") ->
            context.getString(R.string.error_invalid_arg)
        else -> t
    }
}

/** 与 [org.json.JSONObject.optString] 相比：缺省/null/空白值一律 null，不返回字符串 "null"。 */
fun JSONObject.optText(key: String): String? {
    // The isNull check matters because optString turns an explicit JSON null into the text "null".
    if (!has(key) || isNull(key)) return null
    val s = optString(key)
    // A whitespace-only value is treated the same as a missing key.
    if (s.isBlank()) return null
    return s
}
