/*
 * Declares a callback-based interface for listing, reading, writing, deleting, creating and
 * renaming files by relative path, plus helpers for the JSON those operations return.
 * parseEntriesEnvelope accepts either a bare array or an object wrapping one, then hands the array
 * to parseEntries. parseEntries turns it into a sorted list of FileEntryUi. plainText unwraps text
 * content. Parse failures are logged and yield an empty list rather than an error.
 */
package com.syvetec.qookix.compose.pages

import android.util.Log
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every operation returns Unit and reports its outcome only through the onResult callback.
 */
interface FileOps {
    fun list(rel: String, onResult: (Result<List<FileEntryUi>>) -> Unit)
    fun read(rel: String, onResult: (Result<String>) -> Unit)
    fun write(rel: String, content: String, onResult: (Result<Any?>) -> Unit)
    fun delete(rel: String, onResult: (Result<Any?>) -> Unit)
    fun create(rel: String, isDir: Boolean, onResult: (Result<Any?>) -> Unit)
    fun rename(rel: String, newName: String, onResult: (Result<Any?>) -> Unit)
    val labelRes: Int

    companion object {
        const val TAG = "FileOps"
    }
}

/** 取字段的字符串形式（任意类型），并去掉两端的引号；缺失时返回空串。 */
internal fun JSONObject.optStringAny(key: String): String =
    opt(key)?.toString()?.trim('"') ?: ""

/** 可编辑文本扩展名集合 */
internal fun isTextFile(ext: String): Boolean =
    ext.lowercase() in setOf(
        "txt", "json", "json5", "toml", "yml", "yaml", "properties", "cfg",
        "conf", "ini", "log", "md", "xml", "html", "js", "ts", "sh", "bat",
        "csv", "lang", "mcmeta", "",
    )

/**
 * Drops non-object elements and entries with a blank name or rel; missing size or modified default
 * to 0. Directories sort first, then names case-insensitively, so "b.txt", dir "Z" and "a.txt"
 * become Z, a.txt, b.txt.
 */
internal fun parseEntries(json: org.json.JSONArray): List<FileEntryUi> {
    return try {
        (0 until json.length()).mapNotNull { i ->
            val o = json.optJSONObject(i) ?: return@mapNotNull null
            val name = o.optString("name")
            val rel = o.optString("rel")
            if (name.isBlank() || rel.isBlank()) return@mapNotNull null
            FileEntryUi(
                name = name,
                rel = rel,
                size = o.optLong("size", 0),
                modified = o.optLong("modified", 0),
                isDir = o.optBoolean("is_dir", false),
                ext = o.optString("ext"),
            )
        }.sortedWith(compareByDescending<FileEntryUi> { it.isDir }.thenBy { it.name.lowercase() })
    } catch (e: Exception) {
        Log.w("FileOps", "解析文件列表失败", e)
        emptyList()
    }
}

internal fun parseEntriesEnvelope(json: String): List<FileEntryUi> {
    val s = json.trim()
    return try {
        // An object envelope prefers "entries" over "items"; if it has neither, the result is
        // empty and nothing is logged.
        if (s.startsWith("{")) {
            val obj = JSONObject(s)
            parseEntries(obj.optJSONArray("entries") ?: obj.optJSONArray("items") ?: return emptyList())
        } else parseEntries(org.json.JSONArray(s))
    } catch (e: Exception) {
        Log.w("FileOps", "解析文件列表失败（原始返回前 200 字：${s.take(200)}）", e)
        emptyList()
    }
}

/**
 * 2 × 1024 × 1024 = 2,097,152 bytes.
 */
internal const val MAX_EDIT_BYTES = 2 * 1024 * 1024

internal fun plainText(raw: String): String {
    // Only text starting with "{" after leading whitespace is tried as JSON. Invalid JSON, or an
    // object without "content", returns the raw text unchanged.
    if (!raw.trimStart().startsWith("{")) return raw
    return runCatching {
        val obj = JSONObject(raw)
        if (obj.has("content")) obj.optString("content") else raw
    }.getOrDefault(raw)
}

/**
 * The comparison is strict, so a file of exactly 2,097,152 bytes is still editable.
 */
internal fun tooLargeToEdit(size: Long): Boolean = size > MAX_EDIT_BYTES
