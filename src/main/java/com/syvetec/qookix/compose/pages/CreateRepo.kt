/*
 * Wraps instance creation and version-manifest loading around asynchronous QookixApi calls,
 * delivering each outcome only through the caller's Result callback. Failures are logged under TAG
 * and the original exception is forwarded. Manifest payloads become VersionUi rows via
 * parseVersions, and autoRendererFor picks a renderer string from a version id without touching
 * the API.
 */
package com.syvetec.qookix.compose.pages

import android.util.Log
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.getVersionManifest
import org.json.JSONArray
import org.json.JSONObject

/**
 * 单实例创建的数据动作：拉取版本清单、根据所选 MC 版本自动定下渲染器、创建实例。
 *
 * 每个动作都通过调用方传入的 [onResult] 回传结果：成功则 [Result.success]，失败则 [Result.failure]。
 */
class CreateRepo(private val api: QookixApi) {

    /**
     * 创建一个实例，结果通过 [onResult] 回传。
     * 名称去掉首尾空白后为空时回落为版本号。
     */
    fun create(
        name: String,
        mcVersion: String,
        loader: String,
        loaderVersion: String = "",
        renderer: String,
        maxMemoryMb: Int,
        onResult: (Result<String>) -> Unit,
    ) {
        // A blank name such as "  " with mcVersion "1.20.1" becomes "1.20.1".
        val finalName = name.trim().ifBlank { mcVersion }
        val params = JSONObject()
            .put("name", finalName)
            .put("mcVersion", mcVersion)
            .put("loader", loader)
            .put("loaderVersion", loaderVersion)
            .put("maxMemoryMb", maxMemoryMb)
            .put("renderer", renderer)
        // The id delivered by the API is passed to onResult in its toString() form.
        api.createInstance(params) { result ->
            result.fold(
                onSuccess = { id -> onResult(Result.success(id.toString())) },
                onFailure = { e ->
                    Log.w(TAG, "创建实例失败: ${e.message}")
                    onResult(Result.failure(e))
                },
            )
        }
    }

    /**
     * 拉取版本清单并解析为 [VersionUi] 行，通过 [onResult] 回传。
     */
    fun loadVersions(onResult: (Result<List<VersionUi>>) -> Unit) {
        api.getVersionManifest { result ->
            result.fold(
                onSuccess = { payload -> onResult(Result.success(parseVersions(payload))) },
                onFailure = { e ->
                    Log.w(TAG, "拉版本清单失败: ${e.message}")
                    onResult(Result.failure(e))
                },
            )
        }
    }

    /** 把清单解析为 [VersionUi] 行，跳过空缺 id；type 为空时按 "release" 处理。 */
    fun parseVersions(json: JSONObject): List<VersionUi> {
        // Any exception while parsing yields an empty list, so loadVersions still reports success,
        // just with no rows.
        try {
        val arr = json.optJSONArray("versions") ?: return emptyList()
        return (0 until arr.length()).mapNotNull { i ->
            val o = arr.optJSONObject(i) ?: return@mapNotNull null
            val id = o.optString("id")
            if (id.isBlank()) return@mapNotNull null
            // An entry {"id":"1.20.1"} with no type becomes VersionUi("1.20.1", "release").
            val type = o.optString("type").ifBlank { "release" }
            VersionUi(id, type)
        }
        } catch (e: Exception) {
            Log.w(TAG, "解析版本清单失败", e); return emptyList()
        }
    }

    companion object {
        private const val TAG = "CreateRepo"

        /**
         * 依所选 MC 版本自动定下渲染器：主版本号 26 及以上或 1.21 及以上用 "mobileglues"，
         * 其余用 "opengles2"。
         */
        fun autoRendererFor(mcVersion: String): String {
            // 按 '.'、'-'、'_'、' ' 拆出 (major, minor)，解析不出的部分按 0 处理。
            val parts = mcVersion.trim().split('.', '-', '_', ' ').filter { it.isNotEmpty() }
            // Example: "1.21.4" gives major 1 and minor 21, so mobileglues; "1.20.1" gives
            // opengles2; "26.1" gives major 26, so mobileglues; an unparsable "" gives 0 and 0, so
            // opengles2.
            val major = parts.getOrNull(0)?.toIntOrNull() ?: 0
            val minor = parts.getOrNull(1)?.toIntOrNull() ?: 0
            return when {
                major >= 26 -> "mobileglues"  // 26.x+ 新版，MobileGlues
                major == 1 && minor >= 21 -> "mobileglues"
                else -> "opengles2"
            }
        }
    }
}
