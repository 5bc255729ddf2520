// Part of the native core's stand-in (see TauriBridge.kt): the instance detail's tabs. Content: the files in the
// instance's mods, resourcepacks and shaderpacks folders (one turned off carries the suffix .disabled) and the records
// kept for them in filesDir/content/<instanceId>.json; identify, check and apply updates look them up in Browse's
// catalog (BrowseCommands.kt; a version's file is the text install_content writes, matched by SHA-1) instead of the
// content services. Saves: the worlds in saves/ and their backups, zip archives under
// filesDir/backups/<instanceId>/<world>/.
// Control layouts: JSON files in filesDir/controlmap (a default one is laid out when there is none), the current one
// named in filesDir/controls.json; the in-game layout editor is the game's side and is not here. Logs: the instance's
// logs/ (or filesDir/logs/launch-<id>.log), exported as a zip under filesDir/exports; crash reports: crash-reports/*.txt,
// analysed by the lines that name the cause.
package com.syvetec.qookix.tauri

import java.io.File
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.json.JSONArray
import org.json.JSONObject

/**
 * Answers the instance detail's tab commands from plain files. Content is the jar and zip files
 * under the instance folder, where a .disabled suffix marks a turned-off file, plus a per-instance
 * records object keyed by the name without that suffix. The other tabs cover world backups kept as
 * zips, control layouts kept as JSON files with one named current, and logs and crash reports. In
 * this stub, identify, check updates and apply update never reach a content service. They match
 * files against the SHA-1 of the text BrowseCommands.fileText gives for a catalog version, and
 * apply_update writes that same text as the new file. Wherever a handler reads instanceId, the
 * instance is looked up first, so an unknown id fails as not_found before any file is touched.
 */
internal object InstanceTabsCommands : CommandArea {
    private val kindDirs = mapOf("mod" to "mods", "resourcepack" to "resourcepacks", "shader" to "shaderpacks")
    private val kindExts = mapOf("mod" to setOf("jar"), "resourcepack" to setOf("zip"), "shader" to setOf("zip"))
    private const val DISABLED = ".disabled"
    private const val CONTROLS = "controls.json"
    private const val MAX_LAYOUT_BYTES = 1L shl 20
    private val badNameChars = Regex("[\\\\/:*?\"<>|]")
    private val exceptionLine = Regex("^(Caused by: )?[\\w$]+(\\.[\\w$]+)+(Exception|Error|Throwable)\\b.*")

    override fun register(commands: MutableMap<String, Handler>) {
        commands["list_content"] = { args -> listContent(args.instanceId(), args.kind()) }
        commands["toggle_content_enabled"] = { args ->
            toggle(args.instanceId(), args.kind(), args.required("filename").toString(), args.optBoolean("enabled", true))
        }
        commands["uninstall_content"] = { args -> uninstall(args.instanceId(), args.kind(), args.required("filename").toString()) }
        commands["identify_content"] = { args -> identify(args.instanceId(), args.kind()) }
        commands["check_updates"] = { args -> checkUpdates(args.instanceId(), args.kind()) }
        commands["apply_update"] = { args -> applyUpdate(args) }
        commands["import_local_file"] = { args ->
            importLocal(args.instanceId(), args.kind(), File(args.required("sourcePath").toString()))
        }
        commands["list_instance_files"] = { args -> listFiles(args.instanceId(), args.optString("sub")) }

        commands["list_world_backups"] = { args -> JSONArray(backups(args.instanceId(), world(args)).map(::backupEntry)) }
        commands["create_world_backup"] = { args -> createBackup(args.instanceId(), world(args)) }
        commands["restore_world_backup"] = { args ->
            restoreBackup(args.instanceId(), world(args), args.required("filename").toString())
        }
        commands["delete_world_backup"] = { args ->
            val file = child(backupDir(args.instanceId(), world(args)), args.required("filename").toString())
            if (!file.isFile) throw CoreError("not_found", "no such backup: ${file.name}")
            if (!file.delete()) throw CoreError("io", "cannot delete ${file.name}")
            null
        }

        commands["list_control_layouts"] = { layouts() }
        commands["set_current_control_layout"] = { args ->
            setCurrent(layoutFile(args.required("name").toString()).nameWithoutExtension)
            layouts()
        }
        commands["rename_control_layout"] = { args ->
            val file = layoutFile(args.required("name").toString())
            val target = newLayoutFile(args.required("newName").toString())
            if (!file.renameTo(target)) throw CoreError("io", "cannot rename ${file.name}")
            if (current() == file.nameWithoutExtension) setCurrent(target.nameWithoutExtension)
            layouts()
        }
        commands["duplicate_control_layout"] = { args ->
            layoutFile(args.required("name").toString()).copyTo(newLayoutFile(args.required("newName").toString()))
            layouts()
        }
        commands["delete_control_layout"] = { args ->
            val file = layoutFile(args.required("name").toString())
            if (!file.delete()) throw CoreError("io", "cannot delete ${file.name}")
            if (current() == file.nameWithoutExtension) setCurrent(layoutFiles().firstOrNull()?.nameWithoutExtension ?: "")
            layouts()
        }
        commands["export_control_layout"] = { args ->
            val file = layoutFile(args.required("name").toString())
            file.copyTo(File(exportDir(), file.name), overwrite = true).absolutePath
        }
        commands["import_control_layout_by_path"] = { args -> importLayout(args.optString("path")) }
        commands["get_control_buttons"] = { buttons() }
        commands["set_control_button_passthru"] = { args ->
            val index = args.required("index").toString().toIntOrNull()
                ?: throw CoreError("unknown", "invalid args: index must be a number")
            val file = layoutFile(current())
            val layout = JSONObject(file.readText())
            val button = layout.optJSONArray("mControlDataList")?.optJSONObject(index)
                ?: throw CoreError("not_found", "no button $index in layout ${file.nameWithoutExtension}")
            button.put("passThruEnabled", args.optBoolean("enabled", false))
            file.writeText(layout.toString(2))
            buttons()
        }
        // In this stub this command always ends in an error, since there is no editor to open. The
        // layout name is checked first, so a missing layout gives not_found rather than this
        // message.
        commands["open_control_layout_editor"] = { args ->
            layoutFile(args.optString("layout").ifBlank { current() })
            throw CoreError("unknown", "the control layout editor is part of the game and is not available here")
        }

        commands["read_instance_log"] = { args -> logFiles(args.instanceId()).firstOrNull()?.readText() ?: "" }
        commands["export_instance_logs"] = { args -> exportLogs(args.instanceId()) }
        commands["save_text_file"] = { args ->
            val file = File(args.required("path").toString())
            if (!file.isAbsolute) throw CoreError("unknown", "invalid args: path must be absolute")
            file.parentFile?.mkdirs()
            file.writeText(args.required("content").toString())
            file.absolutePath
        }
        commands["list_crash_logs"] = { args -> JSONArray(crashFiles(args.required("id").toString()).map { it.name }) }
        commands["get_crash_report_content"] = { args -> crashFile(args).readText() }
        commands["analyze_crash_log"] = { args -> analyze(crashFile(args).readLines()) }
    }

    private fun JSONObject.instanceId(): String = required("instanceId").toString().also { InstanceStore.get(it) }

    private fun JSONObject.kind(): String = required("kind").toString().also {
        if (it !in kindDirs) throw CoreError("unknown", "invalid args: unknown kind $it")
    }

    /** A file named inside [dir]; a name that would leave it is refused. */
    private fun child(dir: File, name: String): File {
        if (name.isBlank() || name == "." || name == ".." || '/' in name || '\\' in name) {
            throw CoreError("unknown", "invalid args: bad file name $name")
        }
        return File(dir, name)
    }

    // ---- content ----

    private fun contentDir(id: String, kind: String) = File(InstanceStore.dir(id), kindDirs.getValue(kind))

    private fun recordsFile(id: String) = "content/$id.json"

    private fun records(id: String, kind: String): JSONObject =
        CoreFiles.readObject(recordsFile(id)).optJSONObject(kind) ?: JSONObject()

    fun updateRecords(id: String, kind: String, change: (JSONObject) -> Unit) {
        CoreFiles.updateObject(recordsFile(id)) { all ->
            val records = all.optJSONObject(kind) ?: JSONObject()
            change(records)
            all.put(kind, records)
        }
    }

    private fun contentFiles(id: String, kind: String): List<File> =
        contentDir(id, kind).listFiles().orEmpty()
            .filter { !it.name.startsWith(".") && (it.isFile || kind != "mod") }
            .sortedBy { it.name.lowercase() }

    private fun listContent(id: String, kind: String): JSONObject {
        val records = records(id, kind)
        val files = contentFiles(id, kind)
        val present = files.map { it.name.removeSuffix(DISABLED) }.toSet()
        val items = files.map { f ->
            val record = records.optJSONObject(f.name.removeSuffix(DISABLED))?.let { JSONObject(it.toString()) }
                ?: JSONObject().put("source", "manual")
            JSONObject().put("record", record.put("filename", f.name)).put("exists", true)
        } + records.keys().asSequence().filter { it !in present }.sorted().map { base ->
            JSONObject().put("record", JSONObject(records.getJSONObject(base).toString()).put("filename", base)).put("exists", false)
        }
        return JSONObject().put("items", JSONArray(items))
    }

    private fun toggle(id: String, kind: String, filename: String, enabled: Boolean): String {
        val dir = contentDir(id, kind)
        val file = child(dir, filename)
        if (!file.exists()) throw CoreError("not_found", "no such file: $filename")
        val base = filename.removeSuffix(DISABLED)
        val target = File(dir, if (enabled) base else base + DISABLED)
        if (target != file) {
            if (target.exists()) throw CoreError("io", "already exists: ${target.name}")
            if (!file.renameTo(target)) throw CoreError("io", "cannot rename $filename")
        }
        return target.name
    }

    private fun uninstall(id: String, kind: String, filename: String): Any? {
        val dir = contentDir(id, kind)
        val base = child(dir, filename).name.removeSuffix(DISABLED)
        val files = listOf(File(dir, base), File(dir, base + DISABLED)).filter { it.exists() }
        val hadRecord = records(id, kind).has(base)
        if (files.isEmpty() && !hadRecord) throw CoreError("not_found", "no such file: $filename")
        files.forEach { if (!it.deleteRecursively()) throw CoreError("io", "cannot delete ${it.name}") }
        if (hadRecord) updateRecords(id, kind) { it.remove(base) }
        return null
    }

    private fun catalog(): List<JSONObject> = BrowseCommands.catalog

    private fun versions(project: JSONObject): List<JSONObject> =
        project.getJSONArray("versions").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun sha1(bytes: ByteArray) = MessageDigest.getInstance("SHA-1").digest(bytes).joinToString("") { "%02x".format(it) }

    /** The record list_content reads for a catalog version's file. */
    fun record(project: JSONObject, version: JSONObject) = JSONObject()
        .put("name", project.getString("title"))
        .put("version", version.getString("versionNumber"))
        .put("source", project.getString("provider"))
        .put("project_id", project.getString("id"))
        .put("version_id", version.getString("id"))

    /** Looks each file without a catalog record up by its SHA-1 and records what it is. */
    private fun identify(id: String, kind: String): JSONObject {
        val records = records(id, kind)
        val unknown = contentFiles(id, kind).filter { it.isFile && records.optJSONObject(it.name.removeSuffix(DISABLED))?.optString("project_id").isNullOrBlank() }
        val byHash = catalog().filter { it.getString("type") == kind }
            .flatMap { p -> versions(p).map { v -> sha1(BrowseCommands.fileText(p, v).toByteArray()) to record(p, v) } }.toMap()
        val found = unknown.mapNotNull { f -> byHash[sha1(f.readBytes())]?.let { f.name.removeSuffix(DISABLED) to it } }
        if (found.isNotEmpty()) updateRecords(id, kind) { r -> found.forEach { (base, rec) -> r.put(base, rec) } }
        return JSONObject().put("identified", found.size).put("total", unknown.size)
    }

    /** The newest catalog version of [project] that fits the instance's game version (and loader, for mods). */
    private fun latest(id: String, kind: String, project: JSONObject): JSONObject? {
        val inst = InstanceStore.get(id)
        val mc = inst.optString("mc_version").ifBlank { inst.optString("version_id") }
        return BrowseCommands.fit(project, kind, inst.optString("loader").ifBlank { "vanilla" }.lowercase(), mc)
    }

    private fun project(provider: String, projectId: String): JSONObject =
        catalog().firstOrNull { it.getString("provider") == provider && it.getString("id") == projectId }
            ?: throw CoreError("not_found", "project not found: $provider/$projectId")

    private fun checkUpdates(id: String, kind: String): JSONArray {
        val records = records(id, kind)
        val projects = catalog()
        val updates = contentFiles(id, kind).mapNotNull { f ->
            val rec = records.optJSONObject(f.name.removeSuffix(DISABLED)) ?: return@mapNotNull null
            val project = projects.firstOrNull {
                it.getString("provider") == rec.optString("source") && it.getString("id") == rec.optString("project_id")
            } ?: return@mapNotNull null
            val newest = latest(id, kind, project)?.takeIf { it.getString("id") != rec.optString("version_id") } ?: return@mapNotNull null
            JSONObject().put("filename", f.name).put("projectId", rec.optString("project_id"))
                .put("currentVersionId", rec.optString("version_id")).put("latestVersionId", newest.getString("id"))
                .put("latestVersionNumber", newest.getString("versionNumber"))
        }
        return JSONArray(updates)
    }

    /** Puts the new version's file in place of the old one, keeping it turned off if the old one was. */
    private fun applyUpdate(args: JSONObject): String {
        val id = args.instanceId()
        val kind = args.kind()
        val dir = contentDir(id, kind)
        val old = child(dir, args.required("oldFilename").toString())
        if (!old.isFile) throw CoreError("not_found", "no such file: ${old.name}")
        val project = project(args.optString("provider"), args.optString("projectId"))
        val version = args.optString("newVersionId").takeIf { it.isNotBlank() }
            ?.let { v -> versions(project).firstOrNull { it.getString("id") == v } ?: throw CoreError("not_found", "version not found: $v") }
            ?: latest(id, kind, project) ?: throw CoreError("not_found", "no version fits this instance")
        val base = version.getString("filename")
        val target = File(dir, if (old.name.endsWith(DISABLED)) base + DISABLED else base)
        // The new file is the text fileText gives, which is what identify's hashes expect. If the
        // new name equals the old one, target is old and writeText overwrites it, so the delete
        // below is skipped.
        target.writeText(BrowseCommands.fileText(project, version))
        if (target != old) old.delete()
        updateRecords(id, kind) { r ->
            r.remove(old.name.removeSuffix(DISABLED))
            r.put(base, record(project, version))
        }
        return target.name
    }

    private fun importLocal(id: String, kind: String, source: File): String {
        if (!source.isFile) throw CoreError("not_found", "no such file: ${source.path}")
        if (source.extension.lowercase() !in kindExts.getValue(kind)) {
            throw CoreError("unknown", "invalid args: a $kind file must end in ${kindExts.getValue(kind).joinToString { ".$it" }}")
        }
        val dir = contentDir(id, kind).apply { mkdirs() }
        val target = child(dir, source.name)
        if (target.exists() || File(dir, source.name + DISABLED).exists()) throw CoreError("io", "already exists: ${source.name}")
        source.copyTo(target)
        return target.name
    }

    private fun listFiles(id: String, sub: String): JSONObject {
        val base = InstanceStore.dir(id)
        val dir = if (sub.isBlank()) base else child(base, sub)
        val files = dir.listFiles().orEmpty().sortedBy { it.name.lowercase() }.map { f ->
            JSONObject().put("name", f.name).put("isDir", f.isDirectory).put("size", size(f)).put("modified", f.lastModified() / 1000)
        }
        return JSONObject().put("files", JSONArray(files))
    }

    private fun size(f: File): Long = f.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    // ---- saves ----

    private fun world(args: JSONObject): String =
        child(File(InstanceStore.dir(args.instanceId()), "saves"), args.required("world").toString()).name

    private fun backupDir(id: String, world: String) = File(CoreFiles.dir(), "backups/$id/$world")

    /** The world's backups, newest first. */
    private fun backups(id: String, world: String): List<File> =
        backupDir(id, world).listFiles().orEmpty().filter { it.isFile && it.extension == "zip" }
            .sortedWith(compareByDescending<File> { it.lastModified() }.thenByDescending { it.name })

    private fun backupEntry(f: File) = JSONObject().put("filename", f.name).put("size", f.length()).put("modified", f.lastModified() / 1000)

    private fun createBackup(id: String, world: String): JSONObject {
        val src = File(InstanceStore.dir(id), "saves/$world")
        if (!src.isDirectory) throw CoreError("not_found", "no such world: $world")
        val dir = backupDir(id, world).apply { mkdirs() }
        val stamp = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ROOT).format(Date())
        val target = generateSequence(1) { it + 1 }.map { n -> File(dir, if (n == 1) "$world-$stamp.zip" else "$world-$stamp-$n.zip") }
            .first { !it.exists() }
        ZipOutputStream(target.outputStream()).use { zip ->
            src.walkTopDown().filter { it.isFile }.forEach { f ->
                zip.putNextEntry(ZipEntry(f.relativeTo(src).invariantSeparatorsPath))
                f.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        return backupEntry(target)
    }

    /** Unpacks the backup beside the world first, so a bad archive leaves the world as it was. */
    private fun restoreBackup(id: String, world: String, filename: String): Any? {
        val zip = child(backupDir(id, world), filename)
        if (!zip.isFile) throw CoreError("not_found", "no such backup: $filename")
        val saves = File(InstanceStore.dir(id), "saves").apply { mkdirs() }
        val tmp = File(saves, ".restore-$world").apply { deleteRecursively(); mkdirs() }
        ZipFile(zip).use { z ->
            z.entries().asSequence().filter { !it.isDirectory }.forEach { e ->
                val out = File(tmp, e.name).canonicalFile
                if (!out.path.startsWith(tmp.canonicalPath + File.separator)) {
                    tmp.deleteRecursively()
                    throw CoreError("io", "bad entry in backup: ${e.name}")
                }
                out.parentFile?.mkdirs()
                z.getInputStream(e).use { input -> out.outputStream().use { input.copyTo(it) } }
            }
        }
        val dest = File(saves, world)
        dest.deleteRecursively()
        if (!tmp.renameTo(dest)) throw CoreError("io", "cannot restore $world")
        return null
    }

    // ---- control layouts ----

    private fun layoutDir() = File(CoreFiles.dir(), "controlmap").apply { mkdirs() }

    private fun layoutFiles(): List<File> {
        val dir = layoutDir()
        if (dir.listFiles().orEmpty().none { it.extension == "json" }) File(dir, "default.json").writeText(defaultLayout().toString(2))
        return dir.listFiles().orEmpty().filter { it.isFile && it.extension == "json" }.sortedBy { it.name.lowercase() }
    }

    /** The layout the game lays out when there is none: movement, jump, sneak, inventory and chat. */
    private fun defaultLayout(): JSONObject {
        val keys = listOf("W", "A", "S", "D", "Space", "Shift", "E", "T")
        return JSONObject().put("version", 7).put("mControlDataList", JSONArray(keys.map {
            JSONObject().put("name", it).put("passThruEnabled", false)
        }))
    }

    private fun current(): String {
        val files = layoutFiles()
        val stored = CoreFiles.readObject(CONTROLS).optString("current")
        return files.firstOrNull { it.nameWithoutExtension == stored }?.nameWithoutExtension
            ?: files.firstOrNull { it.nameWithoutExtension == "default" }?.nameWithoutExtension
            ?: files.firstOrNull()?.nameWithoutExtension ?: ""
    }

    private fun setCurrent(name: String) = CoreFiles.updateObject(CONTROLS) { it.put("current", name) }

    private fun layouts(): JSONArray {
        val current = current()
        return JSONArray(layoutFiles().map { f ->
            val count = runCatching { JSONObject(f.readText()).optJSONArray("mControlDataList")?.length() ?: 0 }.getOrDefault(0)
            JSONObject().put("name", f.nameWithoutExtension).put("meta", "$count 个按键")
                .put("current", f.nameWithoutExtension == current)
        })
    }

    private fun layoutFile(name: String): File {
        val file = child(layoutDir(), name.removeSuffix(".json") + ".json")
        if (!file.isFile) throw CoreError("not_found", "no such layout: $name")
        return file
    }

    private fun cleanName(raw: String): String =
        badNameChars.replace(raw.substringAfterLast('/').removeSuffix(".json"), "_").trim()

    private fun newLayoutFile(newName: String): File {
        val name = cleanName(newName)
        if (name.isEmpty() || name.startsWith(".")) throw CoreError("unknown", "invalid args: bad layout name $newName")
        val file = File(layoutDir(), "$name.json")
        if (file.exists()) throw CoreError("io", "a layout named $name already exists")
        return file
    }

    private fun importLayout(path: String): String {
        if (path.isBlank()) throw CoreError("unknown", "invalid args: empty path")
        val source = File(path)
        if (!source.isFile) throw CoreError("not_found", "no such file: $path")
        if (source.length() > MAX_LAYOUT_BYTES) throw CoreError("io", "layout file too large: ${source.length()} bytes")
        val layout = runCatching { JSONObject(source.readText()) }.getOrNull()?.takeIf { it.optJSONArray("mControlDataList") != null }
            ?: throw CoreError("parse", "not a control layout: ${source.name}")
        val base = cleanName(source.name).ifEmpty { "imported" }
        val target = generateSequence(1) { it + 1 }.map { n -> File(layoutDir(), if (n == 1) "$base.json" else "$base ($n).json") }
            .first { !it.exists() }
        target.writeText(layout.toString(2))
        return target.nameWithoutExtension
    }

    private fun buttons(): JSONArray {
        val list = JSONObject(layoutFile(current()).readText()).optJSONArray("mControlDataList") ?: JSONArray()
        return JSONArray((0 until list.length()).map { i ->
            val b = list.optJSONObject(i) ?: JSONObject()
            JSONObject().put("index", i).put("name", b.optString("name")).put("passThru", b.optBoolean("passThruEnabled", false))
        })
    }

    private fun exportDir() = File(CoreFiles.dir(), "exports").apply { mkdirs() }

    // ---- logs and crash reports ----

    /** The instance's game log first, then its other logs and the launcher's log of its launches. */
    private fun logFiles(id: String): List<File> {
        val logs = File(InstanceStore.dir(id), "logs")
        val game = listOf(File(logs, "latest.log")) + logs.listFiles().orEmpty().filter { it.name != "latest.log" }.sortedBy { it.name }
        return (game + File(CoreFiles.dir(), "logs/launch-$id.log")).filter { it.isFile }
    }

    private fun exportLogs(id: String): String {
        val files = logFiles(id)
        if (files.isEmpty()) throw CoreError("not_found", "no logs for instance $id")
        val stamp = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ROOT).format(Date())
        val target = File(exportDir(), "$id-logs-$stamp.zip")
        ZipOutputStream(target.outputStream()).use { zip ->
            files.forEach { f ->
                zip.putNextEntry(ZipEntry(f.name))
                f.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        return target.absolutePath
    }

    private fun crashFiles(id: String): List<File> {
        InstanceStore.get(id)
        return File(InstanceStore.dir(id), "crash-reports").listFiles().orEmpty().filter { it.isFile && it.extension == "txt" }
            .sortedWith(compareByDescending<File> { it.lastModified() }.thenByDescending { it.name })
    }

    private fun crashFile(args: JSONObject): File {
        val id = args.required("id").toString()
        InstanceStore.get(id)
        val file = child(File(InstanceStore.dir(id), "crash-reports"), args.required("filename").toString())
        if (!file.isFile) throw CoreError("not_found", "no such crash report: ${file.name}")
        return file
    }

    /** The report's description, the exception and what caused it, and the first frame of the deepest cause. */
    private fun analyze(lines: List<String>): JSONObject {
        val trimmed = lines.map { it.trim() }
        val description = trimmed.firstOrNull { it.startsWith("Description:") }?.removePrefix("Description:")?.trim().orEmpty()
        // The report repeats the stack trace in its details; the first trace and its causes are enough.
        val first = trimmed.indexOfFirst { exceptionLine.matches(it) }
        val causes = if (first < 0) emptyList() else {
            val next = (first + 1 until trimmed.size).firstOrNull { exceptionLine.matches(trimmed[it]) && !trimmed[it].startsWith("Caused by:") }
            listOf(first) + (first + 1 until (next ?: trimmed.size)).filter { trimmed[it].startsWith("Caused by:") }
        }
        val frame = causes.lastOrNull()?.let { c -> trimmed.drop(c + 1).firstOrNull { it.startsWith("at ") } }
        val cause = causes.lastOrNull()?.let { trimmed[it].removePrefix("Caused by: ") }.orEmpty()
        val out = listOfNotNull(description.takeIf { it.isNotEmpty() }) + causes.map { trimmed[it] } + listOfNotNull(frame)
        return JSONObject().put("description", description).put("cause", cause).put("frame", frame ?: "")
            .put("lines", JSONArray(out))
    }
}
