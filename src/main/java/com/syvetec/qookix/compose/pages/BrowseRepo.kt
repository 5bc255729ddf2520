/*
 * Runs the browse page's searches in the background and turns the JSON replies into lists of
 * ProjectUi. search chooses the backend from projectType: "plugin" goes to hangarSearchPlugins and
 * then parseHangar, and every other type goes to browse with its loader passed through
 * loaderFacet, then parse. Both paths ask for pages of 20. Each parser skips entries that are not
 * objects or have no usable title. Any parsing exception becomes an empty list, so callers only
 * get Result.failure when the search call itself fails.
 */
package com.syvetec.qookix.compose.pages

import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.browse
import com.syvetec.qookix.compose.bridge.hangarSearchPlugins
import android.util.Log
import androidx.annotation.StringRes
import org.json.JSONArray
import org.json.JSONObject

/**
 * 封装浏览页的搜索：发起异步搜索，并把返回的 JSON 解析为 [ProjectUi]。
 */
class BrowseRepo(private val api: QookixApi) {

    /** 加载器选项：id 为搜索时使用的 `loader` 值，labelRes 为 UI 显示的字符串资源。 */
    data class LoaderOption(val id: String, @StringRes val labelRes: Int)
    /** 排序选项：id 为搜索时使用的 `sort` 值，labelRes 为 UI 显示的字符串资源。 */
    data class SortOption(val id: String, @StringRes val labelRes: Int)

    companion object {
        private const val TAG = "BrowseRepo"
        /**
         * Used by parse when a hit has a blank or missing provider field.
         */
        const val PROVIDER_DEFAULT = "modrinth"

        /**
         * 加载器选项。
         * "vanilla" 送出去前由 [loaderFacet] 转成空串。
         */
        val LOADERS: List<LoaderOption> = listOf(
            LoaderOption("",         R.string.pag_loader_default),
            LoaderOption("vanilla",  R.string.pag_loader_vanilla),
            LoaderOption("fabric",   R.string.pag_loader_fabric),
            LoaderOption("forge",    R.string.pag_loader_forge),
            LoaderOption("neoforge", R.string.pag_loader_neoforge),
            LoaderOption("quilt",    R.string.pag_loader_quilt)
        )
        /** 排序选项。 */
        val SORTS: List<SortOption> = listOf(
            SortOption("downloads", R.string.pag_sort_downloads),
            SortOption("updated",   R.string.pag_sort_updated),
            SortOption("newest",    R.string.pag_sort_newest),
            SortOption("follows",   R.string.pag_sort_follows)
        )

        /**
         * 把 UI 选中的加载器 chip 的 id 转成搜索用的 facet 值：`vanilla`（不区分大小写）→ `""`，
         * 其余原样透传。
         */
        fun loaderFacet(uiLoader: String): String = when {
            // For example "Vanilla" becomes "" and "fabric" stays "fabric", so the vanilla chip
            // and the default chip both send an empty loader.
            uiLoader.equals("vanilla", ignoreCase = true) -> ""
            else -> uiLoader
        }
    }

    /** 解析搜索结果对象中的 `hits` 数组。字段缺失时给出空串/0 默认值，标题为空的条目跳过。 */
    fun parse(json: JSONObject): List<ProjectUi> {
        return try {
            // A missing or non-array hits field gives an empty list with no log entry.
            val hits = json.optJSONArray("hits") ?: return emptyList()
            (0 until hits.length()).mapNotNull { i ->
                val obj = hits.optJSONObject(i) ?: return@mapNotNull null
                val id = obj.optString("id")
                val titleRaw = obj.optString("title")
                // The slug is used when the title is blank; for example title "" with slug
                // "sodium" gives "sodium". When both are blank, the hit is dropped.
                val title = if (titleRaw.isNotBlank()) titleRaw else obj.optString("slug")
                if (title.isBlank()) null else ProjectUi(
                    id = id,
                    provider = obj.optString("provider").ifBlank { PROVIDER_DEFAULT },
                    title = title,
                    description = obj.optString("description"),
                    author = obj.optString("author"),
                    iconUrl = obj.optString("icon_url"),
                    downloads = obj.optLong("downloads", 0)
                )
            }
        } catch (e: Exception) {
            // A malformed reply reaches the caller as a successful empty result, so it looks the
            // same as a search with no matches.
            Log.w(TAG, "解析搜索结果失败", e)
            emptyList()
        }
    }

    /** 异步搜索，结果经 [onResult] 回调。
     *  - projectType=plugin → 走 [hangarSearchPlugins]，用 [parseHangar] 收口为 [ProjectUi]。
     *  - 其余类型 → 走 `browse`，用 [parse] 解析。
     */
    fun search(query: String, projectType: String, page: Int = 0, loader: String = "", sort: String = "downloads", provider: String = "modrinth", onResult: (kotlin.Result<List<ProjectUi>>) -> Unit) {
        if (projectType == "plugin") {
            // The plugin path ignores the loader, sort and provider arguments and only passes the
            // query, the page and a page size of 20.
            api.hangarSearchPlugins(query, page, 20) { r ->
                r.onSuccess { onResult(kotlin.Result.success(parseHangar(it))) }
                    .onFailure {
                        Log.w(TAG, "Hangar 搜索失败: ${it.message}")
                        onResult(kotlin.Result.failure(it))
                    }
            }
            // The early return keeps the browse request from also running, so onResult is called
            // only once per search.
            return
        }
        // An input loader of "vanilla" is logged and sent as '', the same as an unset loader.
        val rustLoader = loaderFacet(loader)
        Log.i(TAG, "browse provider=$provider type=$projectType page=$page loader='$rustLoader'")
        api.browse(
            provider, query, projectType,
            page = page, loader = rustLoader, sort = sort,
            pageSize = 20
        ) { r ->
            r.onSuccess { json ->
                onResult(kotlin.Result.success(parse(json)))
            }.onFailure {
                Log.w(TAG, "搜索失败: ${it.message}")
                onResult(kotlin.Result.failure(it))
            }
        }
    }

    /** 解析 Hangar 的纯 JSON 数组（与 [parse] 的 `{hits: []}` 形状不同）。 */
    fun parseHangar(arr: JSONArray): List<ProjectUi> {
        return try {
            (0 until arr.length()).mapNotNull { i ->
                val obj = arr.optJSONObject(i) ?: return@mapNotNull null
                // The Hangar slug doubles as the project id, and it is the fallback when the name
                // is blank.
                val slug = obj.optString("slug")
                val name = obj.optString("name").ifBlank { slug }
                // Unlike parse, the provider is fixed to "hangar" instead of being read from each
                // entry, and the author and icon come from the owner and icon fields.
                if (name.isBlank()) null else ProjectUi(
                    id = slug, provider = "hangar",
                    title = name, description = obj.optString("description"),
                    author = obj.optString("owner"), iconUrl = obj.optString("icon"),
                    downloads = obj.optLong("downloads", 0)
                )
            }
        } catch (e: Exception) { Log.w(TAG, "解析 Hangar 结果失败", e); emptyList() }
    }
}
