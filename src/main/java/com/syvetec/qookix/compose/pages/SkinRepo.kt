/*
 * Wraps the skin calls of QookixApi and turns each raw JSON result into a value the UI can use: a
 * current filename, a list of SkinEntryUi, an image data URL, a PlayerSkinUi or a saved-skin
 * JSONObject. Every method except parseSkinArray is asynchronous and answers only through the
 * caller's callback with a Result. Failures from the API are passed on unchanged. applyToAccount
 * chains two calls: it reads the stored file as a data URL and only then uploads it. The class
 * holds no mutable state, so calls may run in any order.
 */
package com.syvetec.qookix.compose.pages

import android.content.Context
import android.util.Log
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.applySkinOffline
import com.syvetec.qookix.compose.bridge.applySkinToAccount
import com.syvetec.qookix.compose.bridge.fetchPlayerSkin
import com.syvetec.qookix.compose.bridge.getOfflineSkin
import com.syvetec.qookix.compose.bridge.listSkins
import com.syvetec.qookix.compose.bridge.optText
import com.syvetec.qookix.compose.bridge.readSkinDataUrl
import com.syvetec.qookix.compose.bridge.saveSkinFromData
import org.json.JSONArray
import org.json.JSONObject

internal class SkinRepo(
    private val api: QookixApi,
    private val context: Context,
) {
    fun loadCurrentSkin(
        uuid: String,
        onResult: (Result<String?>) -> Unit,
    ) {
        api.getOfflineSkin(uuid) { result ->
            onResult(
                result.mapCatching { snapshot ->
                    val filename = snapshot.optString("filename").ifBlank { snapshot.optString("name") }
                    filename.ifBlank { null }
                }
            )
        }
    }

    fun listSkins(onResult: (Result<List<SkinEntryUi>>) -> Unit) {
        api.listSkins { result ->
            onResult(result.mapCatching { array ->
                buildList {
                    for (i in 0 until array.length()) {
                        // Items that are not objects or that lack a filename are skipped. For
                        // example, [{"filename":"a.png"}, 5, {"name":"b"}] gives one entry, named
                        // "a.png".
                        val obj = array.optJSONObject(i) ?: continue
                        val filename = obj.optString("filename")
                        if (filename.isBlank()) continue
                        // Unlike parseSkinArray, a missing "filename" is not replaced by "name"
                        // here.
                        val name = obj.optString("name").ifBlank { filename }
                        add(
                            SkinEntryUi(
                                name = name,
                                filename = filename,
                                size = obj.optLong("size", 0),
                                modified = obj.optLong("modified", 0),
                            )
                        )
                    }
                }
            })
        }
    }

    fun loadImage(filename: String, onResult: (Result<String>) -> Unit) {
        api.readSkinDataUrl(filename) { result ->
            result.onFailure { e ->
                Log.w(TAG, "读皮肤 $filename 失败: ${e.message}")
            }
            onResult(result.map { it.toString() })
        }
    }

    fun fetchPlayerSkin(username: String, onResult: (Result<PlayerSkinUi>) -> Unit) {
        api.fetchPlayerSkin(username.trim()) { result ->
            result.fold(
                onSuccess = { obj ->
                    val dataUrl = obj.optString("data_url")
                    val model = obj.optString("model").ifBlank { "default" }
                    val capeDataUrl = obj.optText("cape_data_url")
                    onResult(Result.success(PlayerSkinUi(dataUrl, model, capeDataUrl)))
                },
                onFailure = { e -> onResult(Result.failure(e)) },
            )
        }
    }

    fun saveFromData(
        name: String,
        dataUrl: String,
        onResult: (Result<JSONObject>) -> Unit = {},
    ) {
        // The result is parsed again from its string form, so a reply that is not a JSON object
        // becomes a failure through mapCatching.
        api.saveSkinFromData(name, dataUrl) { result -> onResult(result.mapCatching { JSONObject(it.toString()) }) }
    }

    fun applyToAccount(
        uuid: String,
        filename: String,
        online: Boolean,
        slim: Boolean = false,
        onResult: (Result<*>) -> Unit = {},
    ) {
        val modelType = if (slim) "slim" else "classic"
        // Both branches read the file first and differ only in the final call: online passes the
        // uuid first, offline passes it last.
        if (online) {
            api.readSkinDataUrl(filename) { readResult ->
                val imageDataUrl = readResult.map { it.toString() }.getOrElse { e ->
                    onResult(Result.failure<Any?>(e))
                    // Returning here means a failed read is reported once and no apply request is
                    // sent.
                    return@readSkinDataUrl
                }
                api.applySkinToAccount(uuid, imageDataUrl, modelType, onResult)
            }
        } else {
            api.readSkinDataUrl(filename) { readResult ->
                val imageDataUrl = readResult.map { it.toString() }.getOrElse { e ->
                    onResult(Result.failure<Any?>(e))
                    return@readSkinDataUrl
                }
                api.applySkinOffline(imageDataUrl, modelType, uuid, onResult)
            }
        }
    }

    /** 解析皮肤列表（兼容多种字段结构） */
    fun parseSkinArray(json: String): List<SkinEntryUi> = try {
        val trimmed = json.trim()
        // A wrapped object is searched for "skins", then "entries"; if neither is present, an
        // empty array is used, giving an empty list.
        val array = if (trimmed.startsWith("{")) {
            val obj = org.json.JSONObject(trimmed)
            obj.optJSONArray("skins") ?: obj.optJSONArray("entries") ?: JSONArray()
        } else {
            JSONArray(trimmed)
        }
        buildList {
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                // This parser also accepts entries that carry only "name", using it as the
                // filename.
                val filename = obj.optString("filename").ifBlank { obj.optString("name") }
                if (filename.isBlank()) continue
                add(
                    SkinEntryUi(
                        name = obj.optString("name").ifBlank { filename },
                        filename = filename,
                        size = obj.optLong("size", 0),
                        modified = obj.optLong("modified", 0),
                    )
                )
            }
        }
    } catch (e: Exception) {
        // Any parse error yields an empty list, so callers cannot tell malformed input from an
        // empty listing.
        Log.w(TAG, "解析皮肤列表失败", e)
        emptyList()
    }

    companion object {
        private const val TAG = "SkinRepo"
    }
}
