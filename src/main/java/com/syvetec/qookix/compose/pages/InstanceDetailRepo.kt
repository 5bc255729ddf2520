/*
 * Turns replies from the QookixApi bridge into display data for one game instance: its name and
 * loader/version line, world folders with their backups, control layouts, and content files. It
 * also runs the launch sequence. Every public method is callback based and hands back a Result, so
 * failures from parsing or from the bridge reach the caller instead of being thrown. Launching
 * goes through three stages in a fixed order: a file check, an optional repair, then the launch
 * call in doLaunch. Each stage is announced to onStage with a localized string before its bridge
 * call is made.
 */
package com.syvetec.qookix.compose.pages

import android.content.Context
import android.util.Log
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.checkInstanceFiles
import com.syvetec.qookix.compose.bridge.listContent
import com.syvetec.qookix.compose.bridge.listControlLayouts
import com.syvetec.qookix.compose.bridge.listWorldBackups
import com.syvetec.qookix.compose.bridge.optText
import com.syvetec.qookix.compose.bridge.repairInstanceFiles
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state between calls; the Context is used only to look up localized strings, and it is
 * passed on to fmtRelative for world times.
 */
class InstanceDetailRepo(
    private val api: QookixApi,
    private val context: Context
) {
    /**
     * On success the Result holds a Pair of display name and meta line.
     */
    fun loadInfo(instanceId: String, onResult: (Result<Any?>) -> Unit) {
        api.getInstance(instanceId) { r ->
            onResult(
                r.mapCatching { o ->
                    // A reply that is not a JSONObject turns into a failed Result through
                    // mapCatching.
                    // Blank name and Minecraft version both fall back to version_id.
                    val name = o.optString("name").ifBlank { o.optString("version_id") }
                    val mc = o.optString("mc_version").ifBlank { o.optString("version_id") }
                    val loader = o.optString("loader").ifBlank { "vanilla" }
                    val loaderVer = o.optString("loader_version")
                    // With loader "quilt", loader_version "2" and mc_version "1.0", meta becomes
                    // "Quilt 2 · 1.0". Vanilla never gets a version suffix, and a blank part is
                    // dropped before joining.
                    val loaderLabel = buildString {
                        append(loaderLabel(loader))
                        if (!loader.equals("vanilla", ignoreCase = true) && loaderVer.isNotBlank()) append(" ").append(loaderVer)
                    }
                    val meta = listOf(loaderLabel, mc).filter { part -> part.isNotBlank() }.joinToString(" · ")
                    name to meta
                }
            )
        }
    }

    /**
     * Succeeds with a list of WorldUi, one per named directory under saves; plain files and
     * entries with a blank name are skipped.
     */
    fun loadWorlds(instanceId: String, onResult: (Result<Any?>) -> Unit) {
        listSub(instanceId, SUB_SAVES) { r ->
            val worlds = r.mapCatching {
                it.mapNotNull { o ->
                    if (o.optBoolean("isDir", o.optBoolean("is_dir", false))) {
                        val name = o.optString("name")
                        if (name.isBlank()) null
                        else WorldUi(
                            name = name,
                            meta = "${fmtBytes(o.optLong("size", 0))} · ${fmtRelative(context, o.optLong("modified", 0L))}"
                        )
                    } else null
                }
            }
            val list = worlds.getOrNull()
            // A failed listing or an empty one is passed through unchanged, so no backup lookups
            // run and the countdown below never starts at zero.
            if (list.isNullOrEmpty()) {
                onResult(worlds)
                return@listSub
            }
            // Backups are looked up per world; the list is reported once every lookup has answered.
            val out = list.toMutableList()
            var pending = list.size
            // Each answer writes back to its own index, so the world order stays the same however
            // the lookups finish. A failed lookup leaves that world without backups but still
            // counts down.
            list.forEachIndexed { i, w ->
                loadBackups(instanceId, w.name) { br ->
                    (br.getOrNull() as? List<String>)?.let {
                        out[i] = w.copy(backups = it)
                    }
                    if (--pending == 0) onResult(
                        Result.success(out.toList())
                    )
                }
            }
        }
    }

    /**
     * Each backup name comes from the first non-blank field among filename, file and name;
     * non-object entries and entries where all three are blank are dropped.
     */
    fun loadBackups(instanceId: String, world: String, onResult: (Result<Any?>) -> Unit) {
        api.listWorldBackups(instanceId, world, onResult = {
            onResult(
                it.mapCatching { arr ->
                    (0 until arr.length()).mapNotNull {
                        val o = arr.optJSONObject(it) ?: return@mapNotNull null
                        val f = o.optString("filename").ifBlank { o.optString("file") }
                            .ifBlank { o.optString("name") }
                        if (f.isBlank()) null else f
                    }
                }
            )
        })
    }

    /**
     * Layout names fall back from "name" to "file" and lose a trailing ".json". A missing
     * "current" flag counts as false.
     */
    fun loadLayouts(onResult: (Result<Any?>) -> Unit) {
        api.listControlLayouts(onResult = {
            onResult(
                it.mapCatching { arr ->
                    (0 until arr.length()).mapNotNull {
                        val o = arr.optJSONObject(it) ?: return@mapNotNull null
                        val n = o.optString("name").ifBlank { o.optString("file") }
                        if (n.isBlank()) return@mapNotNull null
                        LayoutUi(
                            name = n.removeSuffix(".json"),
                            meta = o.optString("meta"),
                            current = o.optBoolean("current", false)
                        )
                    }
                }
            )
        })
    }

    /**
     * Entries are read from the "items" array. A missing array gives an empty list rather than a
     * failure.
     */
    fun loadContent(kind: String, instanceId: String, onResult: (Result<Any?>) -> Unit) {
        api.listContent(instanceId, kind, onResult = {
            onResult(
                it.mapCatching { obj ->
                    val items = obj.optJSONArray("items") ?: JSONArray()
                    (0 until items.length()).mapNotNull {
                        val o = items.optJSONObject(it) ?: return@mapNotNull null
                        // Fields come from a nested "record" object when there is one, or else
                        // from the item itself. "exists" is still read from the item either way.
                        val r = o.optJSONObject("record") ?: o
                        val file = r.optString("filename")
                        if (file.isBlank()) return@mapNotNull null

                        val exists = o.optBoolean("exists", true)
                        val enabled = !file.endsWith(".disabled")
                        val name = r.optText("name") ?: file.removeSuffix(".disabled")
                        // The meta line joins version, a source other than "manual", the missing
                        // label and the disabled label with " · ". For example, version "2" with
                        // source "modrinth" on a disabled file gives "2 · modrinth · " followed by
                        // the disabled label.
                        val meta = buildString {
                            val version = r.optText("version")
                            if (!version.isNullOrBlank()) append(version)
                            val source = r.optText("source")
                            if (!source.isNullOrBlank() && source != "manual") {
                                if (isNotEmpty()) append(" · ")
                                append(source)
                            }
                            if (!exists) {
                                if (isNotEmpty()) append(" · ")
                                append(context.getString(R.string.qk_missing))
                            }
                            if (!enabled) {
                                if (isNotEmpty()) append(" · ")
                                append(context.getString(R.string.qk_disabled))
                            }
                        }
                        // Only items with a project_id whose file exists are marked updatable. A
                        // blank source is reported as provider "modrinth", while the meta line
                        // shows no source at all.
                        ContentUi(
                            rel = file,
                            name = name.removeSuffix(".disabled"),
                            meta = meta,
                            enabled = enabled,
                            updatable = r.optString("project_id").isNotBlank() && exists,
                            provider = r.optString("source").ifBlank { "modrinth" },
                            projectId = r.optString("project_id"),
                            versionId = r.optString("version_id")
                        )
                    }
                }
            )
        })
    }

    fun launch(
        instanceId: String,
        world: String? = null,
        onStage: (String) -> Unit = {},
        onResult: (Result<Any?>) -> Unit = {},
    ) {
        Log.i("QkLaunch", "repo.launch start $instanceId")
        onStage(context.getString(R.string.qk_launch_checking))
        // If the check call itself fails, ok is null and the launch goes ahead without any repair.
        api.checkInstanceFiles(instanceId) { check ->
            val report = (check.getOrNull() as? JSONObject)?.toString() ?: check.exceptionOrNull()?.message
            Log.i("QkLaunch", "checkInstanceFiles: $report")
            val ok = check.getOrNull() as? JSONObject
            // A reply missing "can_launch" counts as not launchable.
            if (ok != null && !ok.optBoolean("can_launch", false)) {
                val missing = ok.optJSONArray("missing")
                val fixable = buildList {
                    for (i in 0 until (missing?.length() ?: 0)) {
                        val o = missing?.optJSONObject(i) ?: continue
                        if (o.optBoolean("fixable", false)) add(o)
                    }
                }
                // A single fixable missing entry is enough to start a repair. After a successful
                // repair the launch goes ahead without checking the files again.
                if (fixable.isNotEmpty()) {
                    onStage(context.getString(R.string.qk_launch_repairing))
                    api.repairInstanceFiles(instanceId) { rep ->
                        rep.exceptionOrNull()?.let {
                            onResult(
                                Result.failure(
                                    IllegalStateException(
                                        context.getString(R.string.qk_launch_repair_hint_failed, it.message)
                                    )
                                )
                            )
                            return@repairInstanceFiles
                        }
                        doLaunch(instanceId, world, onStage, onResult)
                    }
                    return@checkInstanceFiles
                }
                // With nothing fixable, the reply's "advice" becomes the error text, or a generic
                // incomplete-files message if advice is blank.
                val hint = ok.optString("advice").ifBlank { context.getString(R.string.qk_launch_files_incomplete) }
                onResult(Result.failure(IllegalStateException(hint)))
                return@checkInstanceFiles
            }
            doLaunch(instanceId, world, onStage, onResult)
        }
    }

    private fun doLaunch(
        instanceId: String,
        world: String?,
        onStage: (String) -> Unit,
        onResult: (Result<Any?>) -> Unit
    ) {
        onStage(context.getString(R.string.qk_launching))
        api.launchGame(instanceId, world) { r ->
            var out = r
            r.exceptionOrNull()?.let { e ->
                val msg = e.message.orEmpty()
                // Known error codes are matched as substrings of the message, and the first match
                // wins. Any other message, including an empty one when the error had no message,
                // is passed on as it is.
                val mapped = when {
                    "INSTANCE_NOT_INSTALLED" in msg -> context.getString(R.string.qk_launch_hint_not_installed)
                    "GAME_ALREADY_RUNNING" in msg -> context.getString(R.string.qk_launch_hint_already_running)
                    "INSTANCE_CONFIG_CORRUPT" in msg -> context.getString(R.string.qk_launch_hint_corrupt)
                    "NO_ACCOUNT" in msg -> context.getString(R.string.qk_no_account_hint)
                    else -> msg
                }
                // Every failure is wrapped again as an IllegalStateException, so the original
                // exception type is not kept.
                out = Result.failure(IllegalStateException(mapped))
            }
            onResult(out)
        }
    }

    /**
     * Calls list_instance_files with the instance and sub-folder and reduces the reply to its JSON
     * objects.
     */
    private fun listSub(instanceId: String, sub: String, onResult: (Result<List<JSONObject>>) -> Unit) {
        api.callRaw(
            "list_instance_files",
            JSONObject().put("instanceId", instanceId).put("sub", sub),
            onResult = {
                onResult(
                    it.mapCatching { s ->
                        // The reply is either an object holding "files" or a bare array.
                        val files = try {
                            // An object without "files" gives an empty list. Text that is neither
                            // an object nor an array fails in the fallback parse, and mapCatching
                            // turns that into a failed Result.
                            JSONObject(s).optJSONArray("files") ?: JSONArray()
                        } catch (e: Exception) {
                            JSONArray(s)
                        }
                        (0 until files.length()).mapNotNull { files.optJSONObject(it) }
                    }
                )
            }
        )
    }

    /**
     * Matching ignores case, but an unknown loader is returned with its original spelling. Vanilla
     * is the only label that is localized.
     */
    private fun loaderLabel(loader: String): String = when (loader.lowercase()) {
        "fabric" -> "Fabric"
        "quilt" -> "Quilt"
        "forge" -> "Forge"
        "neoforge" -> "NeoForge"
        "optifine" -> "OptiFine"
        "vanilla" -> context.getString(R.string.instance_editor_vanilla)
        else -> loader
    }

    companion object {
        private const val TAG = "InstanceDetailRepo"
        /**
         * These values are sent as the "sub" field of list_instance_files; loadWorlds uses
         * SUB_SAVES.
         */
        const val SUB_SAVES = "saves"
        const val SUB_RESOURCEPACKS = "resourcepacks"
        const val SUB_SHADERPACKS = "shaderpacks"
        const val SUB_MODS = "mods"
    }
}
