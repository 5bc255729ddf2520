/*
 * Reads and writes launcher settings through `QookixApi`, converting the loosely typed settings
 * JSON into a `SettingsUiState`. `load` hands the fetched JSON to `parse`, while failures are
 * logged and passed on unchanged. `parse` looks each field up under a camelCase key and then a
 * snake_case one through `pick`, turning text into booleans or integers with defaults and clamping
 * numbers to fixed ranges. `update` sends one field at a time, building a body with only the key
 * taken from the `SettingsPatch`.
 */
package com.syvetec.qookix.compose.pages.settings

import android.util.Log
import com.syvetec.qookix.compose.bridge.QookixApi
import org.json.JSONObject

/**
 * 设置仓库：封装 [QookixApi.getSettings] / [QookixApi.updateSettings]。
 */
class SettingsRepo(private val api: QookixApi) {

    /** 读全部配置。 */
    fun load(onResult: (Result<SettingsUiState>) -> Unit) {
        // The result arrives only through the callback. `onResult` gets either the parsed state or
        // the very same `Throwable` the API reported.
        api.getSettings { res ->
            res.fold(
                onSuccess = { json -> onResult(Result.success(parse(json))) },
                onFailure = {
                    Log.w(TAG, "读设置失败: ${it.message}")
                    onResult(Result.failure(it))
                },
            )
        }
    }

    /** 逐字段解析（兼容 bool→"true"/"false"、int→仍是字符串这两种情况）。 */
    fun parse(json: JSONObject): SettingsUiState {
        // Some fields pass the same name twice, such as `theme`, so the fallback lookup is then
        // the same key again.
        fun str(key: String, alt: String, default: String): String = pick(json, key, alt) ?: default
        fun bool(key: String, alt: String, default: Boolean): Boolean {
            val v = pick(json, key, alt) ?: return default
            // Only a missing or blank value yields the default. Any present value other than
            // "true" in any case or "1", for example "yes" or "0", gives false.
            return v.equals("true", true) || v == "1"
        }
        fun int(key: String, alt: String, default: Int): Int {
            val v = pick(json, key, alt) ?: return default
            // Non-integer text such as "abc" or "12.5" falls back to the default rather than
            // failing the whole parse.
            return v.toIntOrNull() ?: default
        }
        // Clamping runs after the default is applied, so `uiScale` 200 becomes 150 and
        // `sidebarWidth` 100 becomes 140. The two memory fields are clamped each to its own range,
        // independently of each other. A few state fields read keys with different spellings, such
        // as `curseforgeKey` from "curseforgeApiKey" and `proxyAddress` from "proxy".
        return SettingsUiState(
            theme                = str("theme", "theme", "system"),
            themeColor           = str("themeColor", "theme_color", ""),
            uiScale              = int("uiScale", "ui_scale", 100).coerceIn(60, 150),
            sidebarWidth         = int("sidebarWidth", "sidebar_width", 168).coerceIn(140, 260),
            previewRenderMode    = str("previewRenderMode", "preview_render_mode", "webview"),
            backgroundImage      = str("backgroundImage", "background_image", ""),
            showHomeDownloads    = bool("showHomeDownloads", "show_home_downloads", true),
            showHomeRecent       = bool("showHomeRecent", "show_home_recent", true),
            showHomeStats        = bool("showHomeStats", "show_home_stats", true),
            showNews             = bool("showNews", "show_news", true),
            closeBehavior        = str("closeBehavior", "close_behavior", "minimize"),
            keepOpen             = bool("keepOpen", "keep_open", true),
            autoLaunch           = bool("autoLaunch", "auto_launch", false),
            orientation          = str("orientation", "orientation", "system"),
            mirror               = str("mirror", "mirror", "official"),
            downloadThreads      = int("downloadThreads", "download_threads", 8).coerceIn(1, 32),
            downloadChunkThreads = int("downloadChunkThreads", "download_chunk_threads", 4).coerceIn(1, 16),
            autoUpdate           = bool("autoUpdate", "auto_update", true),
            updateSource         = str("updateSource", "update_source", "github"),
            memoryMode           = str("memoryMode", "memory_mode", "auto"),
            maxMemoryMb          = int("maxMemoryMb", "max_memory_mb", 2048).coerceIn(512, 16384),
            minMemoryMb          = int("minMemoryMb", "min_memory_mb", 512).coerceIn(128, 8192),
            jvmArgs              = str("jvmArgs", "jvm_args", ""),
            gameArgs             = str("gameArgs", "game_args", ""),
            javaPath             = str("javaPath", "java_path", ""),
            dataDir              = str("dataDir", "data_dir", ""),
            proxyMode            = str("proxyMode", "proxy_mode", "system"),
            proxyAddress         = str("proxyAddress", "proxy", ""),
            curseforgeKey        = str("curseforgeApiKey", "curseforge_api_key", ""),
            translateProvider    = str("translateProvider", "translate_provider", "default"),
            autoTranslate        = bool("autoTranslate", "body_translate_auto", false),
            translateApiBase     = str("translateApiBase", "translate_api_base", ""),
            translateApiKey      = str("translateApiKey", "translate_api_key", ""),
            translateApiModel    = str("translateApiModel", "translate_api_model", ""),
        )
    }

    /**
     * 把单字段变更上送。
     * 失败时错误信息打到日志，结果原样交给 [onResult]。
     */
    fun update(patch: SettingsPatch, onResult: (Result<Any?>) -> Unit = {}) {
        // `toJson` yields a key/value pair, and the key is reused in the failure log.
        val (key, value) = patch.toJson()
        // The body carries only the changed key, so each call updates a single setting.
        val body = JSONObject().put(key, value)
        api.updateSettings(body) { res ->
            res.exceptionOrNull()?.let { Log.w(TAG, "更新设置 $key 失败: ${it.message}") }
            onResult(res)
        }
    }

    companion object {
        private const val TAG = "SettingsRepo"
    }

    /**
     * If `keyA` is present, `keyB` is never consulted, so a blank `keyA` value gives null and then
     * the default even when `keyB` holds data. `optString` turns JSON booleans and numbers into
     * text like "true" or "12", and JSON null into the literal "null", which is filtered out here.
     */
    private fun pick(json: JSONObject, keyA: String, keyB: String): String? = when {
        json.has(keyA) -> json.optString(keyA).takeIf { it.isNotBlank() && it != "null" }
        json.has(keyB) -> json.optString(keyB).takeIf { it.isNotBlank() && it != "null" }
        else           -> null
    }
}
