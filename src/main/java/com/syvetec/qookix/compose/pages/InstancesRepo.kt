/*
 * Loads instances through the bridge's list_instances command and turns the returned JSON array
 * into InstanceUi rows; it also starts games through QookixApi. load passes successful replies to
 * parse, and logs failures before returning them to the caller. parse never throws and returns an
 * empty list when the JSON is malformed. Context is optional: without it, the vanilla label falls
 * back to a fixed English string.
 */
package com.syvetec.qookix.compose.pages

import android.content.Context
import android.util.Log
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.optText
import org.json.JSONArray
import org.json.JSONObject

/**
 * 加载实例列表。
 *
 * 调 `list_instances`（参数 `{}`）拿到 JSON 后解析成 UI 轻量模型。
 * 走回调式 bridge.invoke，解析在回调线程做。
 */
object InstancesRepo {
    private const val TAG = "InstancesRepo"

    /** 异步加载实例列表，成功回调解析后的 [InstanceUi] 列表，失败回调异常。 */
    fun load(bridge: RustBridge, onResult: (Result<List<InstanceUi>>) -> Unit) =
        load(null, bridge, onResult)

    /**
     * onResult is called directly inside the bridge callback and is not posted anywhere, so
     * callers must move to the UI thread themselves before touching UI state.
     */
    fun load(context: Context?, bridge: RustBridge, onResult: (Result<List<InstanceUi>>) -> Unit) {
        bridge.invoke("list_instances", "{}") { res ->
            res.fold(
                onSuccess = { json -> onResult(Result.success(parse(context, json))) },
                onFailure = { e ->
                    Log.w(TAG, "list_instances 失败: ${e.message}")
                    onResult(Result.failure(e))
                },
            )
        }
    }

    /** 解析 list_instances 回包为 [InstanceUi] 列表。 */
    fun parse(json: String): List<InstanceUi> = parse(null, json)

    fun parse(context: Context?, json: String): List<InstanceUi> = try {
        val arr = JSONArray(json)
        val list = ArrayList<InstanceUi>()
        for (i in 0 until arr.length()) {
            // Elements that are not objects are skipped silently. An entry is kept when either its
            // id or its name is non-blank, so a row can have an empty id.
            arr.optJSONObject(i)?.let { o ->
                val id = o.optString("id")
                val name = o.optText("name") ?: o.optText("version_id") ?: ""
                if (id.isNotBlank() || name.isNotBlank()) {
                    list.add(
                        InstanceUi(
                            id = id,
                            name = name,
                            subtitle = subtitleOf(context, o),
                            colorHex = o.optText("icon_color"),
                            groupId = o.optText("group"),
                            iconPath = o.optText("icon"),
                        ),
                    )
                }
            }
        }
        list
    } catch (e: Exception) {
        Log.w(TAG, "解析实例列表失败", e)
        emptyList()
    }

    /** loader（非 vanilla 时附加 loader 版本）+ MC 版本（名称已包含时省略）。 */
    private fun subtitleOf(context: Context?, o: JSONObject): String {
        val loader = o.optString("loader").takeIf { it.isNotBlank() }
        val mc = o.optString("mc_version").takeIf { it.isNotBlank() }
            ?: o.optString("version_id").takeIf { it.isNotBlank() }
        val loaderVersion = o.optString("loader_version").takeIf { it.isNotBlank() }
        val vanilla = context?.getString(R.string.main_vanilla) ?: "Vanilla"
        // Known loaders are matched case-insensitively, and unknown loaders keep their original
        // spelling.
        val loaderName = when (loader?.lowercase()) {
            "vanilla" -> vanilla
            "fabric" -> "Fabric"
            "quilt" -> "Quilt"
            "neoforge" -> "NeoForge"
            "forge" -> "Forge"
            "optifine" -> "OptiFine"
            else -> loader
        }
        // Example: loader fabric, loader_version 0.15.0, mc_version 1.20.1 and name "My pack" give
        // "Fabric 0.15.0 1.20.1". A vanilla loader never gets a version appended.
        val shortLoader = when {
            loaderName != null && loaderVersion != null && loader?.lowercase() != "vanilla" ->
                "$loaderName $loaderVersion"
            else -> loaderName
        }
        // The MC version is dropped when the raw "name" field already contains it, so "1.20.1
        // survival" yields only the loader part. If both parts are null, the result is an empty
        // string.
        return listOfNotNull(
            shortLoader,
            mc?.takeIf { !o.optString("name").contains(it) },
        ).joinToString(separator = " ")
    }

    /**
     * 启动实例。失败回调异常，成功不回调。
     */
    fun launch(bridge: RustBridge, id: String, onError: (Throwable) -> Unit) {
        QookixApi(bridge).launchGame(id, null) { res ->
            res.fold(
                onSuccess = { },
                onFailure = { e -> onError(e) },
            )
        }
    }
}
