// Part of the native core's stand-in (see TauriBridge.kt): the content repositories (Modrinth, CurseForge, Hangar)
// are not rebuilt. A small catalog, stubs/data/catalog.json (read as the class-path resource data/catalog.json),
// stands in for them: browse, hangar_search_plugins and curseforge_categories search, filter, sort and page it;
// project_info, project_versions and project_dependencies read it; install_content writes a version's file, and the
// files of its required dependencies, into the instance's folder for its kind, and records each where the Content tab
// reads them (InstanceTabsCommands.kt, filesDir/content/<instanceId>.json); install_server_content and
// install_server_plugin write into a hosted server's mods or plugins folder (ServerCommands.kt). The wiki link is built
// from the project's name. The translation services are not rebuilt either: the default and web providers answer from
// the translations they hold, stubs/data/translations.json (a Chinese description for most projects, a Chinese body
// for a few), the custom provider tries its API address for real, and translation reports are recorded in
// filesDir/translation-reports.json.
package com.syvetec.qookix.tauri

import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

internal object BrowseCommands : CommandArea {
    private const val REPORTS = "translation-reports.json"
    /** Where each kind of content goes inside an instance's folder. */
    private val kindDirs = mapOf("mod" to "mods", "resourcepack" to "resourcepacks", "shader" to "shaderpacks")
    private val serverDirs = mapOf("mod" to "mods", "plugin" to "plugins")
    private val sorts = mapOf("downloads" to "downloads", "follows" to "follows", "updated" to "updated", "newest" to "created")

    val catalog: List<JSONObject> by lazy {
        val text = CoreFiles.data("catalog.json")
        JSONObject(text).getJSONArray("projects").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
    }

    override fun register(commands: MutableMap<String, Handler>) {
        commands["browse"] = { args ->
            val provider = args.optString("provider").ifBlank { "modrinth" }
            val found = search(args, args.optString("projectType").ifBlank { "mod" }) { it.optString("provider") == provider }
            val hits = page(found, args).map { hit(it) }
            JSONObject().put("hits", JSONArray(hits)).put("total_hits", found.size)
        }
        commands["hangar_search_plugins"] = { args ->
            val found = search(args, "plugin") { it.optString("provider") == "hangar" }
            JSONArray(page(found, args).map { p ->
                JSONObject().put("slug", p.getString("slug")).put("name", p.getString("title"))
                    .put("description", p.optString("description")).put("owner", p.optString("author"))
                    .put("icon", p.optString("icon_url")).put("downloads", p.optLong("downloads"))
            })
        }
        commands["curseforge_categories"] = {
            val names = catalog.filter { it.optString("provider") == "curseforge" }
                .flatMap { strings(it.optJSONArray("categories")) }.distinct().sorted()
            JSONArray(names.map { JSONObject().put("id", it).put("name", it) })
        }
        commands["project_info"] = { args ->
            val p = project(args.required("projectId").toString())
            JSONObject().put("id", p.getString("id")).put("slug", p.getString("slug")).put("title", p.getString("title"))
                .put("description", p.optString("description")).put("body", p.optString("body"))
                .put("author", p.optString("author")).put("downloads", p.optLong("downloads"))
                .put("icon_url", p.optString("icon_url")).put("categories", p.optJSONArray("categories") ?: JSONArray())
        }
        commands["project_versions"] = { args ->
            val mc = args.optString("mcVersion")
            val loader = args.optString("loader")
            val versions = versions(project(args.required("projectId").toString()))
                .filter { mc.isBlank() || mc in strings(it.optJSONArray("gameVersions")) }
                .filter { loader.isBlank() || loader in strings(it.optJSONArray("loaders")) }
                .sortedByDescending { it.optString("datePublished") }
            JSONObject().put("versions", JSONArray(versions.map { v -> JSONObject(v.toString()).apply { remove("dependencies") } }))
        }
        commands["project_dependencies"] = { args ->
            val version = version(project(args.required("projectId").toString()), args.required("versionId").toString())
            JSONArray(deps(version).map { (dep, type) ->
                JSONObject().put("projectId", dep.getString("id")).put("title", dep.getString("title"))
                    .put("type", type).put("provider", dep.optString("provider"))
            })
        }
        commands["install_content"] = { args -> install(args) }
        commands["install_server_content"] = { args -> install(args, ServerCommands.get(args.required("serverId").toString())) }
        // The newest version of the Hangar plugin for the server's game version.
        commands["install_server_plugin"] = { args ->
            val server = ServerCommands.get(args.required("serverId").toString())
            install(args.put("projectId", args.required("slug")).put("kind", "plugin"), server).getJSONArray("files").getString(0)
        }
        commands["mc_wiki_url"] = { args ->
            "https://minecraft.wiki/w/Special:Search?search=" + URLEncoder.encode(args.required("name").toString(), "UTF-8")
        }
        // The held descriptions of the projects sent, by what was sent; those without one are left out.
        commands["translate_mod_descriptions"] = { args ->
            val slugs = strings(args.required("slugs") as? JSONArray)
            translator()
            JSONObject().apply { for (slug in slugs) held(slug)?.optString("description")?.takeIf { it.isNotBlank() }?.let { put(slug, it) } }
        }
        // A project whose body the service holds no translation of is one it does not support.
        commands["translate_project_body"] = { args ->
            val slug = args.required("slug").toString()
            try {
                translator()
                held(slug)?.optString("body")?.takeIf { it.isNotBlank() }?.let { JSONObject().put("supported", true).put("body", it) }
                    ?: JSONObject().put("supported", false)
            } catch (e: CoreError) {
                JSONObject().put("supported", true).put("error", e.message)
            }
        }
        commands["report_translation_quality"] = { args -> report("quality", args) }
        commands["report_translation_stale"] = { args -> report("stale", args) }
    }

    /** Projects of [type] that pass [keep] and the payload's query, loader, game version and category, sorted as asked. */
    private fun search(args: JSONObject, type: String, keep: (JSONObject) -> Boolean): List<JSONObject> {
        val words = args.optString("query").lowercase().split(' ').filter { it.isNotBlank() }
        val loader = args.optString("loader")
        val mc = args.optString("gameVersion")
        val category = args.optString("category")
        val sortKey = sorts[args.optString("sort")] ?: "downloads"
        return catalog.filter { it.optString("type") == type && keep(it) }
            .filter { p ->
                val text = (p.optString("title") + " " + p.optString("slug") + " " + p.optString("description")).lowercase()
                words.all { it in text }
            }
            .filter { p -> category.isBlank() || category in strings(p.optJSONArray("categories")) }
            .filter { p ->
                versions(p).any { v ->
                    (loader.isBlank() || loader in strings(v.optJSONArray("loaders"))) &&
                        (mc.isBlank() || mc in strings(v.optJSONArray("gameVersions")))
                }
            }
            .sortedWith(compareByDescending<JSONObject> { it.opt(sortKey).toString().padStart(20, '0') }
                .thenBy { it.optString("title") })
    }

    private fun page(found: List<JSONObject>, args: JSONObject): List<JSONObject> {
        val size = args.optInt("pageSize", 20).coerceIn(1, 100)
        val from = args.optInt("page", 0).coerceAtLeast(0) * size
        return found.drop(from).take(size)
    }

    private fun hit(p: JSONObject) = JSONObject().put("id", p.getString("id")).put("slug", p.getString("slug"))
        .put("title", p.getString("title")).put("provider", p.optString("provider"))
        .put("description", p.optString("description")).put("author", p.optString("author"))
        .put("icon_url", p.optString("icon_url")).put("downloads", p.optLong("downloads"))

    private fun project(idOrSlug: String): JSONObject =
        catalog.firstOrNull { it.optString("id") == idOrSlug || it.optString("slug") == idOrSlug }
            ?: throw CoreError("not_found", "project not found (status 404): $idOrSlug")

    private fun versions(p: JSONObject): List<JSONObject> =
        p.optJSONArray("versions")?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.orEmpty()

    private fun version(p: JSONObject, id: String): JSONObject =
        versions(p).firstOrNull { it.optString("id") == id }
            ?: throw CoreError("not_found", "version not found (status 404): $id")

    private fun deps(version: JSONObject): List<Pair<JSONObject, String>> =
        version.optJSONArray("dependencies")?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.orEmpty()
            .map { project(it.getString("projectId")) to it.optString("type", "required") }

    private fun strings(a: JSONArray?): List<String> = a?.let { (0 until it.length()).map { i -> it.optString(i) } }.orEmpty()

    /**
     * Writes the version's file (without one, the newest that fits), then those of its required dependencies (newest
     * version that fits the instance, or the hosted [server], whose core is its loader).
     */
    private fun install(args: JSONObject, server: JSONObject? = null): JSONObject {
        val instanceId = server?.getString("id") ?: args.required("instanceId").toString()
        val instance = server ?: InstanceStore.get(instanceId)
        val kind = args.optString("kind").ifBlank { "mod" }
        val folder = (if (server == null) kindDirs else serverDirs)[kind]
            ?: throw CoreError("unknown", "invalid args: $kind cannot be installed into ${if (server == null) "an instance" else "a server"}")
        val loader = instance.optString("loader", instance.optString("core")).ifBlank { "vanilla" }
        val mc = instance.optString("mc_version").ifBlank { instance.optString("version_id") }
        val top = project(args.required("projectId").toString())
        val first = args.optString("versionId").takeIf { it.isNotBlank() }?.let { version(top, it) } ?: fit(top, kind, loader, mc)
            ?: throw CoreError("not_found", "no version of ${top.getString("title")} for $mc $loader")
        if (kind == "mod" && loader !in strings(first.optJSONArray("loaders"))) {
            throw CoreError("unknown", "${top.getString("title")} ${first.optString("versionNumber")} does not support $loader")
        }
        val plan = mutableListOf(top to first)
        var i = 0
        while (i < plan.size) {
            for ((dep, type) in deps(plan[i].second)) {
                if (type != "required" || plan.any { it.first === dep }) continue
                val fit = fit(dep, kind, loader, mc) ?: throw CoreError("unknown", "no version of ${dep.getString("title")} for $mc $loader")
                plan += dep to fit
            }
            i++
        }
        val dir = (if (server == null) InstanceStore.dir(instanceId) else ServerCommands.dir(server)).resolve(folder).apply { mkdirs() }
        val taskId = InstanceStore.nextTaskId()
        val name = instance.optString("name")
        val files = JSONArray()
        plan.forEachIndexed { n, (p, v) ->
            progress(taskId, "download", p.getString("title"), n, plan.size, instanceId, name)
            val file = dir.resolve(v.getString("filename"))
            file.writeText(fileText(p, v))
            if (server == null) InstanceTabsCommands.updateRecords(instanceId, kind) { it.put(file.name, InstanceTabsCommands.record(p, v)) }
            files.put(file.name)
        }
        progress(taskId, "done", top.getString("title"), plan.size, plan.size, instanceId, name, ok = true)
        return JSONObject().put("instanceId", instanceId).put("kind", kind).put("files", files)
    }

    /** The text of a version's file (the stand-in's files hold no more): its project's slug and its version number. */
    fun fileText(p: JSONObject, v: JSONObject) = "${p.getString("slug")} ${v.getString("versionNumber")}"

    /** The newest version of [p] for game version [mc] and, for a mod, [loader]. */
    fun fit(p: JSONObject, kind: String, loader: String, mc: String): JSONObject? = versions(p).filter {
        (kind != "mod" || loader in strings(it.optJSONArray("loaders"))) && (mc.isBlank() || mc in strings(it.optJSONArray("gameVersions")))
    }.maxByOrNull { it.optString("datePublished") }

    private fun progress(taskId: Long, stage: String, message: String, done: Int, total: Int, instanceId: String,
                         instanceName: String, ok: Boolean? = null) =
        Commands.emit("install://progress", JSONObject().put("taskId", taskId).put("stage", stage).put("message", message)
            .put("done", done).put("total", total).put("instanceId", instanceId).put("instanceName", instanceName)
            .put("source", "content").apply { if (ok != null) put("ok", ok) })

    /** The translations the default and web services hold for the project [idOrSlug] names, if any. */
    private fun held(idOrSlug: String): JSONObject? =
        catalog.firstOrNull { it.optString("id") == idOrSlug || it.optString("slug") == idOrSlug }
            ?.let { translations.optJSONObject(it.getString("slug")) }

    private val translations: JSONObject by lazy { JSONObject(CoreFiles.data("translations.json")) }

    /**
     * The translation service the settings choose. The default and web services answer from what they hold; the
     * custom provider needs its address and key, and its API is tried for real: unreachable when nothing answers there,
     * and not spoken here when something does.
     */
    private fun translator() {
        val s = CoreFiles.readObject("settings.json")
        if (s.optString("translate_provider") == "custom") {
            val base = s.optString("translate_api_base")
            if (base.isBlank()) throw CoreError("unknown", "invalid args: translate API base is not set")
            if (s.optString("translate_api_key").isBlank()) throw CoreError("auth", "translate API key is not set")
            try {
                SettingsPaneCommands.reachUrl(base)
            } catch (e: CoreError) {
                if (e.code != "network") throw e
                throw CoreError("network", "error sending request: translation service unreachable", retryable = true)
            }
            throw CoreError("unknown", "the translation API at $base answered, but the stand-in does not speak it")
        }
    }

    private fun report(kind: String, args: JSONObject): Any? {
        val entry = JSONObject().put("kind", kind).put("provider", args.optString("provider"))
            .put("slug", args.required("slug").toString()).put("at", System.currentTimeMillis())
        for (key in listOf("issueType", "userSuggestion", "userComment")) if (args.has(key)) entry.put(key, args.get(key))
        synchronized(this) { CoreFiles.write(REPORTS, CoreFiles.readArray(REPORTS).put(entry)) }
        return null
    }
}
