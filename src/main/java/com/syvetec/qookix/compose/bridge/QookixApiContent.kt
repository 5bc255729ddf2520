package com.syvetec.qookix.compose.bridge

import org.json.JSONArray
import org.json.JSONObject

// QookixApiContent — typed wrappers for the content-discovery namespace:
// browse / version & modloader manifests / project details & deps /
// translation actions.

// ── Content discovery ────────────────────────────────────────────────────────

fun QookixApi.browse(
    provider: String,
    query: String,
    projectType: String,
    category: String = "",
    page: Int = 0,
    gameVersion: String = "",
    loader: String = "",
    sort: String = "downloads",
    pageSize: Int = 20,
    onResult: (Result<JSONObject>) -> Unit,
) =
    callObj(
        "browse",
        JSONObject()
            .put("provider", provider)
            .put("query", query)
            .put("projectType", projectType)
            .put("category", category)
            .put("page", page)
            .put("gameVersion", gameVersion)
            .put("loader", loader)
            .put("sort", sort)
            .put("pageSize", pageSize),
        onResult,
    )

/** CurseForge categories. Result data is a `JSONArray`. */
fun QookixApi.curseforgeCategories(onResult: (Result<Any?>) -> Unit) =
    callArr("curseforge_categories", null, onResult)

/** Download size estimate for a Minecraft version. */
fun QookixApi.estimateDownload(
    mcVersion: String,
    onResult: (Result<Any?>) -> Unit,
) = callObj(
    "estimate_download",
    JSONObject().put("mcVersion", mcVersion),
    onResult,
)

/** Import size estimate for the given raw ids from a source. */
fun QookixApi.estimateImport(
    source: String,
    rawIds: List<String>,
    onResult: (Result<Any?>) -> Unit,
) = callObj(
    "estimate_import",
    JSONObject()
        .put("source", source)
        .put("rawIds", JSONArray().apply { rawIds.forEach { put(it) } }),
    onResult,
)

/** Version manifest. Result data is a `JSONObject`. */
fun QookixApi.getVersionManifest(onResult: (Result<JSONObject>) -> Unit) =
    callObj("get_version_manifest", null, onResult)

/** PaperMC available versions, blank entries dropped. */
fun QookixApi.listPaperVersions(onResult: (Result<List<String>>) -> Unit) =
    callArr("list_paper_versions", null) { result ->
        onResult(
            result.map { array ->
                (0 until array.length()).mapNotNull { i ->
                    array.optString(i).takeUnless { it.isBlank() }
                }
            },
        )
    }

/** Project details. Result data is the project JSONObject. */
fun QookixApi.projectInfo(
    provider: String,
    projectId: String,
    onResult: (Result<JSONObject>) -> Unit,
) = callObj(
    "project_info",
    JSONObject().put("provider", provider).put("projectId", projectId),
    onResult,
)

/** Project versions list, optionally filtered by Minecraft version and loader. */
fun QookixApi.projectVersions(
    provider: String,
    projectId: String,
    mcVersion: String = "",
    loader: String = "",
    onResult: (Result<JSONObject>) -> Unit,
) = callObj(
    "project_versions",
    JSONObject()
        .put("provider", provider)
        .put("projectId", projectId)
        .put("mcVersion", mcVersion)
        .put("loader", loader),
    onResult,
)

/**
 * Dependencies of one version of a project. It goes through callArr like curseforgeCategories and
 * listPaperVersions, so the result data is a JSONArray rather than an object. Unlike
 * projectVersions, nothing here has a default: provider, projectId and versionId are always sent,
 * so a caller has to pick a concrete version first. The list is passed to onResult unchanged, with
 * no filtering of blank or duplicate entries such as listPaperVersions does.
 */
fun QookixApi.projectDependencies(
    provider: String,
    projectId: String,
    versionId: String,
    onResult: (Result<JSONArray>) -> Unit,
) = callArr(
    "project_dependencies",
    JSONObject()
        .put("provider", provider)
        .put("projectId", projectId)
        .put("versionId", versionId),
    onResult,
)

/** Looks up translated descriptions for a list of project slugs. */
fun QookixApi.translateModDescriptions(
    provider: String,
    slugs: List<String>,
    onResult: (Result<JSONObject>) -> Unit,
) = callObj(
    "translate_mod_descriptions",
    JSONObject()
        .put("provider", provider)
        .put("slugs", JSONArray(slugs)),
    onResult,
)

/**
 * Project body for a slug, with translate sent as a JSON boolean rather than left out when false.
 * It goes through callObj, so the result data is a JSONObject. Unlike reportTranslationQuality and
 * reportTranslationStale, onResult has no default here, so every caller must handle the result.
 */
fun QookixApi.translateProjectBody(
    provider: String,
    slug: String,
    translate: Boolean,
    onResult: (Result<JSONObject>) -> Unit,
) = callObj(
    "translate_project_body",
    JSONObject()
        .put("provider", provider)
        .put("slug", slug)
        .put("translate", translate),
    onResult,
)

/**
 * Reports a translation quality issue for a project. Suggestion and comment
 * are sent as JSON null when absent; the result is ignored by default.
 */
fun QookixApi.reportTranslationQuality(
    provider: String,
    slug: String,
    issueType: String,
    userSuggestion: String? = null,
    userComment: String? = null,
    onResult: (Result<Any?>) -> Unit = {},
) = call(
    "report_translation_quality",
    JSONObject()
        .put("provider", provider)
        .put("slug", slug)
        .put("issueType", issueType)
        .put("userSuggestion", userSuggestion ?: JSONObject.NULL)
        .put("userComment", userComment ?: JSONObject.NULL),
    onResult,
)

/**
 * Wiki page URL for a project name, optionally narrowed by slug and provider
 * (sent as JSON null when absent).
 */
fun QookixApi.mcWikiUrl(
    name: String,
    slug: String? = null,
    provider: String? = null,
    onResult: (Result<String>) -> Unit,
) = call(
    "mc_wiki_url",
    JSONObject()
        .put("name", name)
        .put("slug", slug ?: JSONObject.NULL)
        .put("provider", provider ?: JSONObject.NULL),
    onResult,
)

/** Flags a project's translation as stale; the result is ignored by default. */
fun QookixApi.reportTranslationStale(
    provider: String,
    slug: String,
    onResult: (Result<Any?>) -> Unit = {},
) = call(
    "report_translation_stale",
    JSONObject()
        .put("provider", provider)
        .put("slug", slug),
    onResult,
)
