// Part of the native core's stand-in (see TauriBridge.kt): what the instance detail page asks of one instance. Its
// stored fields (get_instance, update_instance), its icon (icons found in its folder, or an imported image kept
// under filesDir/icons), export as a modpack (a real .mrpack archive under filesDir/exports: a modrinth.index.json
// manifest and the chosen folders as overrides), the shared game files it uses, and the file manager's commands,
// which all stay inside the instance's folder (a path that leaves it is refused).
package com.syvetec.qookix.tauri

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONArray
import org.json.JSONObject

/**
 * Commands that take an instance id fetch it through InstanceStore.get before touching files. The
 * file manager's commands all go through resolve, which creates the instance folder when it is
 * absent and compares canonical paths; a link inside the folder that points outside it is
 * therefore refused along with any ".." path. update_instance checks memory_mode, max_memory_mb
 * and icon before it copies any key, so a refused patch changes nothing; an accepted one is stored
 * and "instances" is marked dirty. export and plan name the archive with the same packFileName, so
 * the file written is the one plan announced.
 */
internal object InstanceDetailCommands : CommandArea {
    private val memoryModes = setOf("global", "auto", "custom")
    private const val MAX_EDIT_BYTES = 2L * 1024 * 1024
    private const val MAX_ICONS = 64

    /** Folders whose files a modpack carries as they are, and the optional ones the export options name. */
    private val bundledDirs = listOf("mods", "resourcepacks", "shaderpacks")
    private val optionalDirs = mapOf("config" to listOf("config", "options.txt"), "saves" to listOf("saves"), "screenshots" to listOf("screenshots"))

    override fun register(commands: MutableMap<String, Handler>) {
        // The patch's keys replace the stored ones; id names the instance and stays.
        commands["update_instance"] = { args ->
            val patch = args.required("patch") as? JSONObject
                ?: throw CoreError("unknown", "invalid args: patch must be an object")
            val instance = InstanceStore.get(patch.required("id").toString())
            patch.optString("memory_mode").takeIf { patch.has("memory_mode") && it !in memoryModes }?.let {
                throw CoreError("unknown", "invalid args: unknown memory_mode $it")
            }
            if (patch.has("max_memory_mb") && patch.optInt("max_memory_mb", -1) <= 0) {
                throw CoreError("unknown", "invalid args: max_memory_mb must be a positive number")
            }
            patch.optString("icon").takeIf { it.isNotBlank() && !File(it).isFile }?.let {
                throw CoreError("not_found", "icon file not found: $it")
            }
            patch.keys().forEach { if (it != "id") instance.put(it, patch.get(it)) }
            InstanceStore.put(instance)
            InstanceStore.dirty("instances")
            instance
        }
        commands["extract_game_icons"] = { args -> gameIcons(args.optString("instanceId").takeIf { !args.isNull("instanceId") && it.isNotBlank() }) }
        commands["import_instance_image"] = { args -> importImage(File(args.required("sourcePath").toString())) }
        commands["plan_modpack_export"] = { args -> plan(args.required("instanceId").toString()) }
        commands["export_modpack"] = { args ->
            export(args.required("instanceId").toString(), args.optJSONObject("options") ?: JSONObject())
        }
        commands["shared_game_usage"] = { args -> sharedUsage(args.required("instanceId").toString()) }

        commands["list_instance_dir"] = { args ->
            val (base, dir) = resolve(args)
            if (!dir.isDirectory) throw CoreError("not_found", "no such directory: ${args.optString("rel")}")
            JSONObject().put("entries", JSONArray(dir.listFiles().orEmpty().sortedBy { it.name }.map { entry(base, it) }))
        }
        commands["read_instance_file"] = { args ->
            val (_, file) = resolve(args)
            if (!file.isFile) throw CoreError("not_found", "no such file: ${args.optString("rel")}")
            if (file.length() > MAX_EDIT_BYTES) throw CoreError("io", "file too large to read: ${file.length()} bytes")
            JSONObject().put("content", file.readText())
        }
        commands["write_instance_file"] = { args ->
            val (_, file) = resolve(args)
            if (file.isDirectory) throw CoreError("io", "is a directory: ${args.optString("rel")}")
            val content = args.required("content").toString()
            file.parentFile?.mkdirs()
            file.writeText(content)
            null
        }
        commands["create_instance_entry"] = { args ->
            val (base, file) = resolve(args)
            if (file == base) throw CoreError("unknown", "invalid args: rel names no entry")
            if (file.exists()) throw CoreError("io", "already exists: ${args.optString("rel")}")
            file.parentFile?.mkdirs()
            val made = if (args.optBoolean("isDir", false)) file.mkdir() else file.createNewFile()
            if (!made) throw CoreError("io", "cannot create ${args.optString("rel")}")
            entry(base, file)
        }
        commands["rename_instance_path"] = { args ->
            val (base, file) = resolve(args)
            val newName = args.required("newName").toString().trim()
            if (newName.isEmpty() || newName == "." || newName == ".." || '/' in newName || '\\' in newName) {
                throw CoreError("unknown", "invalid args: bad new name $newName")
            }
            if (file == base || !file.exists()) throw CoreError("not_found", "no such entry: ${args.optString("rel")}")
            val target = File(file.parentFile, newName)
            if (target.exists()) throw CoreError("io", "already exists: $newName")
            if (!file.renameTo(target)) throw CoreError("io", "cannot rename ${args.optString("rel")}")
            entry(base, target)
        }
        commands["delete_instance_path"] = { args ->
            val (base, file) = resolve(args)
            if (file == base) throw CoreError("unknown", "invalid args: the instance folder itself cannot be deleted")
            if (!file.exists()) throw CoreError("not_found", "no such entry: ${args.optString("rel")}")
            if (!file.deleteRecursively()) throw CoreError("io", "cannot delete ${args.optString("rel")}")
            null
        }
    }

    /** The instance's folder and the file that the payload's rel names inside it; refuses a path that leaves it. */
    private fun resolve(args: JSONObject): Pair<File, File> {
        val id = args.required("instanceId").toString()
        InstanceStore.get(id)
        val base = InstanceStore.dir(id).apply { mkdirs() }.canonicalFile
        val rel = args.optString("rel").replace('\\', '/').trim('/')
        if (rel.split('/').any { it == ".." }) throw CoreError("unknown", "invalid args: path leaves the instance folder: $rel")
        val file = (if (rel.isEmpty()) base else File(base, rel)).canonicalFile
        if (file != base && !file.path.startsWith(base.path + File.separator)) {
            throw CoreError("unknown", "invalid args: path leaves the instance folder: $rel")
        }
        return base to file
    }

    private fun entry(base: File, file: File): JSONObject = JSONObject()
        .put("name", file.name)
        .put("rel", file.relativeTo(base).invariantSeparatorsPath)
        .put("size", if (file.isFile) file.length() else 0L)
        .put("modified", file.lastModified() / 1000)
        .put("is_dir", file.isDirectory)
        .put("ext", if (file.isFile) file.extension.lowercase() else "")

    /** PNG files in the instances' folders (screenshots aside), labelled by the folder they sit in. */
    private fun gameIcons(instanceId: String?): JSONArray {
        val instances = if (instanceId != null) listOf(InstanceStore.get(instanceId)) else InstanceStore.all()
        val icons = instances.flatMap { inst ->
            val base = InstanceStore.dir(inst.getString("id"))
            base.walkTopDown().onEnter { it == base || it.name != "screenshots" }.maxDepth(4)
                .filter { it.isFile && it.extension.equals("png", ignoreCase = true) }
                .map { f ->
                    val folder = f.parentFile?.takeIf { it != base }?.name ?: inst.optString("name")
                    JSONObject().put("path", f.absolutePath).put("label", folder).put("name", f.nameWithoutExtension)
                }.toList()
        }
        return JSONArray(icons.sortedBy { it.getString("path") }.take(MAX_ICONS))
    }

    /** Copies a picked image into filesDir/icons under a name of its own and answers the stored path. */
    private fun importImage(source: File): String {
        if (!source.isFile) throw CoreError("not_found", "no such file: ${source.path}")
        val head = source.inputStream().use { s -> ByteArray(12).also { s.read(it) } }
        val ext = when {
            head.startsWith(0x89, 'P'.code, 'N'.code, 'G'.code) -> "png"
            head.startsWith(0xFF, 0xD8) -> "jpg"
            head.startsWith('G'.code, 'I'.code, 'F'.code) -> "gif"
            head.startsWith('R'.code, 'I'.code, 'F'.code, 'F'.code) && String(head, 8, 4, Charsets.US_ASCII) == "WEBP" -> "webp"
            else -> throw CoreError("unknown", "invalid args: not an image: ${source.name}")
        }
        val dir = File(CoreFiles.dir(), "icons").apply { mkdirs() }
        val target = File(dir, "icon-${System.currentTimeMillis()}-${InstanceStore.nextTaskId()}.$ext")
        source.copyTo(target)
        return target.absolutePath
    }

    private fun ByteArray.startsWith(vararg bytes: Int) = bytes.indices.all { it < size && (this[it].toInt() and 0xFF) == bytes[it] }

    private fun plan(id: String): JSONObject {
        val inst = InstanceStore.get(id)
        val base = InstanceStore.dir(id)
        val bundled = bundledDirs.flatMap { d -> File(base, d).walkTopDown().filter { it.isFile }.toList() }
        return JSONObject()
            .put("fileName", packFileName(inst))
            .put("mcVersion", inst.optString("mc_version").ifBlank { inst.optString("version_id") })
            .put("loader", inst.optString("loader").ifBlank { "vanilla" })
            .put("linked", 0)
            .put("bundledCount", bundled.size)
            .put("bundledBytes", bundled.sumOf { it.length() })
            .put("hasSaves", File(base, "saves").list().orEmpty().isNotEmpty())
            .put("hasScreenshots", File(base, "screenshots").list().orEmpty().isNotEmpty())
            .put("hasConfig", File(base, "config").isDirectory || File(base, "options.txt").isFile)
    }

    /** Writes the instance as a .mrpack: the manifest, the bundled folders and the optional ones the options turn on. */
    private fun export(id: String, options: JSONObject): JSONObject {
        val inst = InstanceStore.get(id)
        val base = InstanceStore.dir(id)
        val mc = inst.optString("mc_version").ifBlank { inst.optString("version_id") }
        val dependencies = JSONObject().put("minecraft", mc)
        val loader = inst.optString("loader").lowercase()
        val loaderKey = mapOf("fabric" to "fabric-loader", "quilt" to "quilt-loader", "forge" to "forge", "neoforge" to "neoforge")[loader]
        if (loaderKey != null && inst.optString("loader_version").isNotBlank()) dependencies.put(loaderKey, inst.optString("loader_version"))
        val manifest = JSONObject()
            .put("formatVersion", 1)
            .put("game", "minecraft")
            .put("versionId", "1.0.0")
            .put("name", inst.optString("alias").ifBlank { inst.optString("name") })
            .put("files", JSONArray())
            .put("dependencies", dependencies)
        val roots = bundledDirs + optionalDirs.filterKeys { options.optBoolean(it, false) }.values.flatten()
        val files = roots.map { File(base, it) }.filter { it.exists() }
            .flatMap { root -> root.walkTopDown().filter { it.isFile }.toList() }
        val out = File(File(CoreFiles.dir(), "exports").apply { mkdirs() }, packFileName(inst))
        ZipOutputStream(out.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("modrinth.index.json"))
            zip.write(manifest.toString(2).toByteArray())
            zip.closeEntry()
            files.forEach { f ->
                zip.putNextEntry(ZipEntry("overrides/" + f.relativeTo(base).invariantSeparatorsPath))
                f.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        return JSONObject().put("path", out.absolutePath).put("files", files.size).put("bytes", out.length())
    }

    private fun packFileName(inst: JSONObject): String {
        val name = inst.optString("alias").ifBlank { inst.optString("name") }.ifBlank { inst.getString("id") }
        val mc = inst.optString("mc_version").ifBlank { inst.optString("version_id") }
        return listOf(name, mc).filter { it.isNotBlank() }.joinToString("-").replace(Regex("[\\\\/:*?\"<>|\\s]+"), "_") + ".mrpack"
    }

    /** What the instance shares with others: its game version's files, the libraries, assets and Java runtime. */
    private fun sharedUsage(id: String): JSONObject {
        val inst = InstanceStore.get(id)
        val root = CoreFiles.dir()
        val mc = inst.optString("mc_version").ifBlank { inst.optString("version_id") }
        fun size(f: File) = if (f.exists()) f.walkTopDown().filter { it.isFile }.sumOf { it.length() } else 0L
        return JSONObject()
            .put("mcVersion", mc)
            .put("versionBytes", size(File(root, "versions/$mc")))
            .put("javaVersion", inst.optString("java_version"))
            .put("javaBytes", size(File(root, "runtime")))
            .put("librariesBytes", size(File(root, "libraries")))
            .put("assetsBytes", size(File(root, "assets")))
            .put("instancesTotal", InstanceStore.all().sumOf { size(InstanceStore.dir(it.getString("id"))) })
    }
}
