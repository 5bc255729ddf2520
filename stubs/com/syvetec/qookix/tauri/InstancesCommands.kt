// Part of the native core's stand-in (see TauriBridge.kt): the game instances and their groups. Instances are kept in
// InstanceStore (filesDir/instances.json), groups in filesDir/instance_groups.json. The game's version manifest and the
// loaders' versions come from stubs/data/game-versions.json; installing lays out the instance's folders and reports
// install://progress and download://progress the way the core does, taking the time the game's download estimate
// takes at a fixed speed on the app's clock (the game files themselves are an outside service). A modpack is read from
// its own manifest: Modrinth's modrinth.index.json (.mrpack) or CurseForge's manifest.json, overrides unpacked.
package com.syvetec.qookix.tauri

import java.io.File
import java.util.UUID
import java.util.zip.ZipFile
import org.json.JSONArray
import org.json.JSONObject

/**
 * Registers handlers for instance, group, version and install commands into the shared command
 * map; each handler rereads its JSON file or data file on every call, and group changes rewrite
 * the whole groups array and then mark "instances" dirty. create checks the game version and
 * loader before it stores the new record, so a failing check stores nothing. Installation drives
 * TaskRegistry.download with one folder-making step per stage and a final block that writes the
 * version JSON and sets installed. A modpack import tries the Modrinth index before the CurseForge
 * manifest and creates the instance through create. It then unpacks overrides, skipping entries
 * whose path would leave the instance folder, and installs at once.
 */
internal object InstancesCommands : CommandArea {
    private const val GROUPS = "instance_groups.json"
    private val loaders = setOf("vanilla", "fabric", "quilt", "forge", "neoforge")
    private val colors = listOf("#4F8A5B", "#3F6FB5", "#B5673F", "#8A4FB5", "#B53F5E", "#3FA3B5")

    override fun register(commands: MutableMap<String, Handler>) {
        commands["list_instances"] = { JSONArray(InstanceStore.all()) }
        commands["get_instance"] = { args -> InstanceStore.get(args.required("id").toString()) }
        commands["create_instance"] = { args -> create(args) }
        commands["delete_instance"] = { args ->
            InstanceStore.remove(args.required("id").toString())
            InstanceStore.dirty("instances")
            null
        }
        commands["list_instance_groups"] = { CoreFiles.readArray(GROUPS) }
        commands["create_instance_group"] = { args ->
            val group = JSONObject().put("id", UUID.randomUUID().toString()).put("name", groupName(args))
                .put("color", args.optString("color").takeIf { it.isNotBlank() && it != "null" } ?: JSONObject.NULL)
            CoreFiles.write(GROUPS, JSONArray(groups() + group))
            InstanceStore.dirty("instances")
            group
        }
        commands["rename_instance_group"] = { args ->
            val group = group(args.required("id").toString())
            group.put("name", groupName(args))
            args.optString("color").takeIf { it.isNotBlank() && it != "null" }?.let { group.put("color", it) }
            CoreFiles.write(GROUPS, JSONArray(groups().map { if (it.getString("id") == group.getString("id")) group else it }))
            InstanceStore.dirty("instances")
            null
        }
        // The group's instances stay, ungrouped.
        commands["delete_instance_group"] = { args ->
            val id = group(args.required("id").toString()).getString("id")
            CoreFiles.write(GROUPS, JSONArray(groups().filterNot { it.getString("id") == id }))
            InstanceStore.all().filter { it.optString("group") == id }.forEach { InstanceStore.put(it.apply { remove("group") }) }
            InstanceStore.dirty("instances")
            null
        }
        // The ids given come first in their order; groups the payload leaves out keep their order after them.
        commands["reorder_instance_groups"] = { args ->
            val ids = args.required("ids") as? JSONArray ?: throw CoreError("unknown", "invalid args: ids must be an array")
            val order = (0 until ids.length()).map { ids.getString(it) }
            val all = groups()
            val sorted = order.mapNotNull { id -> all.firstOrNull { it.getString("id") == id } } +
                all.filterNot { it.getString("id") in order }
            CoreFiles.write(GROUPS, JSONArray(sorted))
            InstanceStore.dirty("instances")
            JSONArray(sorted)
        }
        commands["get_version_manifest"] = {
            JSONObject().put("versions", JSONArray(versions().map { v ->
                JSONObject().put("id", v.getString("id")).put("type", v.getString("type")).put("releaseTime", v.optString("releaseTime"))
            }))
        }
        // Newest first, only those made for the game version.
        commands["get_loader_versions"] = { args ->
            val loader = args.required("loader").toString().lowercase()
            val mc = args.required("mcVersion").toString()
            if (loader !in loaders) throw CoreError("unknown", "unsupported loader: $loader")
            val list = data().getJSONObject("loaders").optJSONArray(loader) ?: JSONArray()
            JSONArray((0 until list.length()).map { list.getJSONObject(it) }
                .filter { e -> e.getJSONArray("games").let { g -> (0 until g.length()).any { g.getString(it) == mc } } }
                .map { it.getString("version") })
        }
        commands["estimate_download"] = { args ->
            JSONObject().put("download_bytes", version(args.required("mcVersion").toString()).getLong("size"))
        }
        commands["install_game"] = { args -> install(InstanceStore.get(args.required("instanceId").toString()), timed = true); null }
        commands["import_modpack"] = { args -> importModpack(File(args.required("filePath").toString())) }
    }

    private fun create(args: JSONObject): JSONObject {
        val name = args.optString("name").trim()
        if (name.isEmpty()) throw CoreError("unknown", "invalid args: name must not be empty")
        val mc = args.required("mcVersion").toString()
        version(mc)
        val loader = args.optString("loader", "vanilla").ifBlank { "vanilla" }.lowercase()
        if (loader !in loaders) throw CoreError("unknown", "unsupported loader: $loader")
        val loaderVersion = args.optString("loaderVersion")
        if (loader != "vanilla" && loaderVersion.isBlank()) throw CoreError("unknown", "invalid args: $loader needs a loaderVersion")
        val id = UUID.randomUUID().toString()
        val instance = JSONObject()
            .put("id", id)
            .put("name", name)
            .put("version_id", if (loader == "vanilla") mc else "$mc-$loader-$loaderVersion")
            .put("mc_version", mc)
            .put("loader", loader)
            .put("loader_version", if (loader == "vanilla") "" else loaderVersion)
            .put("icon_color", colors[Math.floorMod(id.hashCode(), colors.size)])
            .put("memory_mode", "custom")
            .put("max_memory_mb", args.optInt("maxMemoryMb", 2048))
            .put("renderer", args.optString("renderer", "opengles2"))
            .put("installed", false)
            .put("created", System.currentTimeMillis() / 1000)
        InstanceStore.put(instance)
        InstanceStore.dirty("instances")
        return JSONObject().put("id", id).put("name", name)
    }

    /**
     * Lays out the instance's folders, reporting each stage, while the game's files (as many bytes as
     * estimate_download gives) come in as a download task (see [TaskRegistry.download]); marks it installed. [timed]
     * runs it on the app's clock (install_game); a modpack's import installs at once.
     */
    private fun install(instance: JSONObject, timed: Boolean) {
        val id = instance.getString("id")
        val dir = InstanceStore.dir(id)
        val taskId = InstanceStore.nextTaskId()
        val versionId = instance.getString("version_id")
        val stages = listOfNotNull("manifest", "libraries", "assets", "natives",
            "loader".takeIf { instance.optString("loader", "vanilla") != "vanilla" })
        fun progress(stage: String, done: Int, extra: JSONObject.() -> Unit = {}) =
            TaskRegistry.progress(taskId, instance, stage, "$versionId: $stage") {
                put("done", done).put("total", stages.size).put("source", "install_game").apply(extra)
            }
        val bytes = version(instance.getString("mc_version")).getLong("size")
        TaskRegistry.download(taskId, instance, bytes, stages, "install_game", timed, part = { i ->
            val stage = stages[i]
            progress(stage, i)
            when (stage) {
                "manifest" -> File(dir, "versions/$versionId").mkdirs()
                "libraries" -> File(dir, "libraries").mkdirs()
                "assets" -> File(dir, "assets/indexes").mkdirs()
                "natives" -> File(dir, "versions/$versionId/natives").mkdirs()
                "loader" -> File(dir, "mods").mkdirs()
            }
        }) {
            listOf("saves", "resourcepacks", "shaderpacks", "config").forEach { File(dir, it).mkdirs() }
            File(dir, "versions/$versionId/$versionId.json").writeText(JSONObject().put("id", versionId)
                .put("inheritsFrom", instance.getString("mc_version")).put("loader", instance.optString("loader")).toString())
            InstanceStore.put(InstanceStore.get(id).put("installed", true))
            progress("done", stages.size) { put("ok", true) }
            InstanceStore.dirty("instances")
        }
    }

    /**
     * Makes an instance from a modpack: its name, game version and loader from the pack's manifest, the overrides
     * unpacked into it, then installed. Files the pack names by project id only (no download link) are skipped.
     */
    private fun importModpack(file: File): JSONObject {
        if (!file.isFile) throw CoreError("not_found", "modpack file not found: ${file.path}")
        val zip = try { ZipFile(file) } catch (e: Exception) { throw CoreError("parse", "not a modpack archive: ${file.name}") }
        zip.use {
            val read = { name: String -> zip.getEntry(name)?.let { e -> zip.getInputStream(e).use { s -> JSONObject(s.reader().readText()) } } }
            val mr = read("modrinth.index.json")
            val cf = if (mr == null) read("manifest.json") else null
            val (name, mc, loader, loaderVersion) = when {
                mr != null -> {
                    val deps = mr.optJSONObject("dependencies") ?: JSONObject()
                    val key = listOf("fabric-loader" to "fabric", "quilt-loader" to "quilt", "forge" to "forge", "neoforge" to "neoforge")
                        .firstOrNull { deps.has(it.first) }
                    listOf(mr.optString("name"), deps.optString("minecraft"), key?.second ?: "vanilla",
                        key?.let { deps.optString(it.first) } ?: "")
                }
                cf != null -> {
                    val game = cf.optJSONObject("minecraft") ?: JSONObject()
                    val mods = game.optJSONArray("modLoaders") ?: JSONArray()
                    val primary = (0 until mods.length()).map { mods.getJSONObject(it) }
                        .let { l -> l.firstOrNull { it.optBoolean("primary") } ?: l.firstOrNull() }?.optString("id").orEmpty()
                    listOf(cf.optString("name"), game.optString("version"), primary.substringBefore('-').ifBlank { "vanilla" },
                        primary.substringAfter('-', ""))
                }
                else -> throw CoreError("parse", "no modrinth.index.json or manifest.json in ${file.name}")
            }
            if (mc.isBlank()) throw CoreError("parse", "the modpack names no game version")
            val created = create(JSONObject().put("name", name.ifBlank { file.nameWithoutExtension }).put("mcVersion", mc)
                .put("loader", loader).put("loaderVersion", loaderVersion))
            val dir = InstanceStore.dir(created.getString("id"))
            val overrides = if (mr != null) "overrides/" else cf!!.optString("overrides", "overrides").trimEnd('/') + "/"
            zip.entries().toList().filter { it.name.startsWith(overrides) && !it.isDirectory }.forEach { e ->
                val target = File(dir, e.name.removePrefix(overrides))
                if (!target.canonicalPath.startsWith(dir.canonicalPath + File.separator)) return@forEach
                target.parentFile.mkdirs()
                zip.getInputStream(e).use { s -> target.outputStream().use { s.copyTo(it) } }
            }
            val files = (mr ?: cf!!).optJSONArray("files") ?: JSONArray()
            val skipped = (0 until files.length()).count { i ->
                files.getJSONObject(i).optJSONArray("downloads")?.length()?.let { it == 0 } ?: true
            }
            install(InstanceStore.get(created.getString("id")), timed = false)
            return JSONObject().put("instance", created).put("failed", 0).put("skippedNoUrl", skipped)
        }
    }

    private fun groupName(args: JSONObject): String =
        args.required("name").toString().trim().ifEmpty { throw CoreError("unknown", "invalid args: name must not be empty") }

    private fun groups(): List<JSONObject> = CoreFiles.readArray(GROUPS).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun group(id: String): JSONObject =
        groups().firstOrNull { it.getString("id") == id } ?: throw CoreError("not_found", "group not found: $id")

    private fun data(): JSONObject =
        JSONObject(CoreFiles.data("game-versions.json"))

    private fun versions(): List<JSONObject> = data().getJSONArray("versions").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    fun version(id: String): JSONObject =
        versions().firstOrNull { it.getString("id") == id } ?: throw CoreError("not_found", "unknown game version: $id")
}
