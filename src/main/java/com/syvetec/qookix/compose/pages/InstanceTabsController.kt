/*
 * Holds the observable state of one instance's detail tabs and turns tab actions into calls on
 * QookixApi and InstanceDetailRepo, whose callbacks write back into ui. Most changing commands
 * list their data again afterwards, whether they succeed or fail, so ui follows what the core
 * reports. Deleting, restoring, uninstalling and naming only store a Confirm or a NameEdit.
 * Dialogs must be composed for the user to see it, and the stored action runs only on confirm. The
 * content list shows one kind at a time, and the latest map from an update check decides which
 * files offer an update until the kind changes.
 */
package com.syvetec.qookix.compose.pages

import android.content.Context
import android.os.Environment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.ComposeMainActivity
import com.syvetec.qookix.compose.RenameDialog
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.analyzeCrashLog
import com.syvetec.qookix.compose.bridge.applyUpdate
import com.syvetec.qookix.compose.bridge.checkUpdates
import com.syvetec.qookix.compose.bridge.createWorldBackup
import com.syvetec.qookix.compose.bridge.deleteControlLayout
import com.syvetec.qookix.compose.bridge.deleteWorldBackup
import com.syvetec.qookix.compose.bridge.duplicateControlLayout
import com.syvetec.qookix.compose.bridge.exportControlLayout
import com.syvetec.qookix.compose.bridge.exportInstanceLogs
import com.syvetec.qookix.compose.bridge.friendlyError
import com.syvetec.qookix.compose.bridge.getControlButtons
import com.syvetec.qookix.compose.bridge.getCrashReportContent
import com.syvetec.qookix.compose.bridge.identifyContent
import com.syvetec.qookix.compose.bridge.importControlLayoutByPath
import com.syvetec.qookix.compose.bridge.importLocalFile
import com.syvetec.qookix.compose.bridge.listCrashLogs
import com.syvetec.qookix.compose.bridge.openControlLayoutEditor
import com.syvetec.qookix.compose.bridge.readInstanceLog
import com.syvetec.qookix.compose.bridge.renameControlLayout
import com.syvetec.qookix.compose.bridge.restoreWorldBackup
import com.syvetec.qookix.compose.bridge.saveTextFile
import com.syvetec.qookix.compose.bridge.setControlButtonPassthru
import com.syvetec.qookix.compose.bridge.setCurrentControlLayout
import com.syvetec.qookix.compose.bridge.toggleContentEnabled
import com.syvetec.qookix.compose.bridge.uninstallContent
import com.syvetec.qookix.compose.pages.settings.ConfirmDialog
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * The Content, Saves, Keys, Logs and Crash tabs of one instance: what they show, read from the core when a tab
 * opens, and what their buttons do. Results and failures go to [onMessage]; deleting, restoring and naming ask
 * first in [Dialogs].
 */
internal class InstanceTabsController(
    private val api: QookixApi,
    private val repo: InstanceDetailRepo,
    private val context: Context,
    private val instanceId: String,
    private val activity: ComposeMainActivity?,
    private val onMessage: (String) -> Unit,
) {
    /**
     * ui is only ever replaced with copies, so Compose sees each change. The setter is private, so
     * only this class writes it.
     */
    var ui by mutableStateOf(InstanceDetailUiState(id = instanceId))
        private set
    /**
     * identifying is true only while an identify call is waiting for the core's answer.
     */
    var identifying by mutableStateOf(false)
        private set
    /**
     * launchingWorld holds the name of the world being launched, or an empty string when none is.
     */
    var launchingWorld by mutableStateOf("")
        private set

    /** The last update check's newest version per file of the shown kind (named without .disabled); null until checked. */
    private var latest: Map<String, String>? = null

    /**
     * The run action of a Confirm executes only after the user confirms in Dialogs.
     */
    private class Confirm(val title: String, val text: String, val confirm: String, val destructive: Boolean, val run: () -> Unit)
    /**
     * target is the current name put into the field, and run receives the name the user entered.
     */
    private class NameEdit(val target: String, val title: String, val label: String, val confirm: String, val run: (String) -> Unit)
    private var confirm by mutableStateOf<Confirm?>(null)
    private var nameEdit by mutableStateOf<NameEdit?>(null)

    private fun s(res: Int, vararg args: Any) = context.getString(res, *args)
    /**
     * The message for res is formatted with friendlyError's text for the throwable's message as
     * its only argument.
     */
    private fun failed(res: Int, e: Throwable) = onMessage(s(res, friendlyError(context, e.message)))

    /** Reads what [tab] shows; Logs and Crash ask for theirs when they appear. */
    fun load(tab: InstanceTab) {
        /**
         * Logs and Crash fall to the else branch because those tabs call their own loaders when
         * they appear.
         */
        when (tab) {
            InstanceTab.Content -> {
                loadContent(ui.contentKind)
                // Other kinds are read only for their counts, so the chips can show sizes without
                // replacing the shown list.
                ui.contentKinds.filter { it.id != ui.contentKind }.forEach { k ->
                    repo.loadContent(k.id, instanceId) { r -> (r.getOrNull() as? List<*>)?.let { setCount(k.id, it.size) } }
                }
            }
            InstanceTab.Saves -> loadWorlds()
            InstanceTab.Keys -> loadLayouts()
            else -> Unit
        }
    }

    // ---- content ----

    private fun setCount(kind: String, count: Int) {
        // Only the kind with the matching id changes. An unknown kind leaves the list as it was.
        ui = ui.copy(contentKinds = ui.contentKinds.map { if (it.id == kind) it.copy(count = count) else it })
    }

    fun loadContent(kind: String = ui.contentKind) {
        // Switching kind drops the update results, because they were found for the previous kind's
        // files.
        if (kind != ui.contentKind) latest = null
        // Reloading the same kind keeps the current items on screen while loading. A new kind
        // starts from an empty list.
        ui = ui.copy(contentKind = kind, loading = true, content = if (kind == ui.contentKind) ui.content else emptyList())
        // A reply for a kind that is no longer shown is dropped by the guard, so a slow answer
        // cannot overwrite the newer kind's list or clear its loading flag.
        repo.loadContent(kind, instanceId) { r ->
            if (ui.contentKind != kind) return@loadContent
            // Suppose latest is {"a.jar": "v2"}. Then a.jar.disabled is looked up as a.jar, keeps
            // updatable if it already had it, and gets latestVersionId v2. A file not in the map
            // loses updatable and gets an empty version. With latest null, the items pass through
            // unchanged.
            @Suppress("UNCHECKED_CAST")
            val items = (r.getOrNull() as? List<ContentUi>)?.map { c ->
                // After a check only the files it found newer versions for offer an update.
                latest?.let { m -> m[c.rel.removeSuffix(".disabled")].let { v -> c.copy(updatable = c.updatable && v != null, latestVersionId = v.orEmpty()) } } ?: c
            }
            // A failed read leaves items null, which keeps the earlier list but still ends
            // loading.
            ui = ui.copy(loading = false, content = items ?: ui.content)
            // The count is updated only when the read returned a list.
            items?.let { setCount(kind, it.size) }
            r.exceptionOrNull()?.let { failed(R.string.instance_detail_file_op_failed, it) }
        }
    }

    fun toggleContent(rel: String, enabled: Boolean) {
        api.toggleContentEnabled(instanceId, ui.contentKind, rel, enabled) { r ->
            r.exceptionOrNull()?.let { failed(R.string.instance_detail_file_op_failed, it) }
            // The list is reloaded whether or not the toggle worked, so the switch shows what the
            // core holds.
            loadContent()
        }
    }

    fun uninstallContent(rel: String) {
        // The confirmation names the item by its display name, or by rel if the item is not in the
        // list.
        val name = ui.content.firstOrNull { it.rel == rel }?.name ?: rel
        confirm = Confirm(s(R.string.content_uninstall_title), s(R.string.content_uninstall_msg, name), s(R.string.common_uninstall), true) {
            api.uninstallContent(instanceId, ui.contentKind, rel) { r ->
                r.exceptionOrNull()?.let { failed(R.string.instance_detail_file_op_failed, it) }
                loadContent()
            }
        }
    }

    fun checkUpdates() {
        // kind is captured first. An answer that arrives after the user switched kind is still
        // counted in the message but not applied.
        val kind = ui.contentKind
        onMessage(s(R.string.update_checking))
        // Results are keyed by filename without .disabled, and entries with a blank filename or
        // version are dropped. For example, filename x.jar.disabled with latestVersionId 9 becomes
        // x.jar mapped to 9.
        api.checkUpdates(instanceId, kind) { r ->
            r.fold(
                onSuccess = { arr ->
                    val found = (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }
                        .associate { it.optString("filename").removeSuffix(".disabled") to it.optString("latestVersionId") }
                        .filter { (file, version) -> file.isNotBlank() && version.isNotBlank() }
                    if (ui.contentKind == kind) {
                        // latest is set before loadContent, so the reload marks the updatable
                        // files from it.
                        latest = found
                        loadContent()
                    }
                    onMessage(if (found.isEmpty()) s(R.string.update_none) else s(R.string.updates_found, found.size))
                },
                onFailure = { failed(R.string.update_check_failed, it) },
            )
        }
    }

    fun applyUpdate(rel: String) {
        // An rel not in the current list does nothing. The provider, project and version are taken
        // from that item.
        val item = ui.content.firstOrNull { it.rel == rel } ?: return
        // On success the file's key is removed from latest, so the reload no longer offers it an
        // update.
        api.applyUpdate(instanceId, ui.contentKind, rel, item.provider, item.projectId, item.latestVersionId) { r ->
            r.fold(
                onSuccess = {
                    latest = latest?.minus(rel.removeSuffix(".disabled"))
                    onMessage(s(R.string.update_done_for, item.name))
                },
                onFailure = { failed(R.string.update_failed, it) },
            )
            // The reload runs after both success and failure.
            loadContent()
        }
    }

    fun identify() {
        // identifying stays true until the core answers, which keeps the identify button disabled.
        identifying = true
        api.identifyContent(instanceId, ui.contentKind) { r ->
            identifying = false
            r.exceptionOrNull()?.let { failed(R.string.content_identify_failed, it) }
            loadContent()
        }
    }

    /** Picks a file and puts it among the shown kind's files. */
    fun importContent() {
        // kind is read before the picker opens, so the file goes to the kind shown when the import
        // began.
        val kind = ui.contentKind
        // With no activity nothing happens, and a cancelled pick returns a null path, which is
        // ignored.
        activity?.pickFileByMime("*/*") { path ->
            path ?: return@pickFileByMime
            api.importLocalFile(instanceId, kind, path) { r ->
                r.fold(
                    onSuccess = { onMessage(s(R.string.instance_detail_import_file_done, File(path).name)) },
                    onFailure = { failed(R.string.instance_detail_import_file_failed, it) },
                )
                loadContent()
            }
        }
    }

    // ---- saves ----

    fun loadWorlds() {
        // loading is set on the whole tab state. A read that returns no list keeps the old worlds.
        ui = ui.copy(loading = true)
        repo.loadWorlds(instanceId) { r ->
            @Suppress("UNCHECKED_CAST")
            ui = ui.copy(loading = false, worlds = (r.getOrNull() as? List<WorldUi>) ?: ui.worlds)
            r.exceptionOrNull()?.let { failed(R.string.saves_read_failed, it) }
        }
    }

    fun backup(world: String) {
        // The message uses the answer's filename field when the answer parses as JSON, which can
        // be empty if that field is missing. It uses the world name only when parsing throws.
        api.createWorldBackup(instanceId, world) { r ->
            r.fold(
                onSuccess = { o -> onMessage(s(R.string.backup_created, runCatching { JSONObject(o.toString()).optString("filename") }.getOrNull() ?: world)) },
                onFailure = { failed(R.string.backup_create_failed, it) },
            )
            loadWorlds()
        }
    }

    fun restore(world: String, backup: String) {
        // The restore message takes the backup and then the world as its two arguments.
        confirm = Confirm(s(R.string.backup_restore_title), s(R.string.backup_restore_msg, backup, world), s(R.string.backup_restore_confirm), false) {
            api.restoreWorldBackup(instanceId, world, backup) { r ->
                r.fold(
                    onSuccess = { onMessage(s(R.string.backup_restored, backup)) },
                    onFailure = { failed(R.string.backup_restore_failed, it) },
                )
                loadWorlds()
            }
        }
    }

    fun deleteBackup(world: String, backup: String) {
        confirm = Confirm(s(R.string.backup_delete_title), s(R.string.backup_delete_msg, backup), s(R.string.backup_delete_confirm), true) {
            api.deleteWorldBackup(instanceId, world, backup) { r ->
                r.exceptionOrNull()?.let { failed(R.string.backup_delete_failed, it) }
                loadWorlds()
            }
        }
    }

    /** Launches the instance straight into [world]; one world at a time. */
    fun launchWorld(world: String) {
        // A launch requested while one is running is ignored. launchingWorld goes back to empty
        // when the repo answers, whether the launch succeeded or not.
        if (launchingWorld.isNotEmpty()) return
        launchingWorld = world
        repo.launch(instanceId, world) { r ->
            launchingWorld = ""
            // This failure shows the exception's own message rather than friendlyError's text.
            r.exceptionOrNull()?.let { onMessage(s(R.string.enter_world_failed, it.message.orEmpty())) }
        }
    }

    // ---- control layouts ----

    fun loadLayouts() {
        // The layouts are replaced only when the reply is a list. Otherwise the old ones stay.
        repo.loadLayouts { r ->
            @Suppress("UNCHECKED_CAST")
            (r.getOrNull() as? List<LayoutUi>)?.let { ui = ui.copy(layouts = it) }
            r.exceptionOrNull()?.let { failed(R.string.instance_detail_file_op_failed, it) }
        }
    }

    /** Runs a layout command that answers the layouts, then lists them again; a failure shows [failRes]. */
    private fun layoutChange(failRes: Int, call: ((Result<JSONArray>) -> Unit) -> Unit) = call { r ->
        r.exceptionOrNull()?.let { failed(failRes, it) }
        // Listing again after success or failure keeps the current mark and the names in step with
        // the core. The array the command returns is not used.
        loadLayouts()
    }

    /**
     * Once the list reloads with a new current layout, KeysTab's effect, keyed on that name, calls
     * loadControlButtons.
     */
    fun selectLayout(name: String) = layoutChange(R.string.layout_select_failed) { api.setCurrentControlLayout(name, it) }

    fun editLayout(name: String) = api.openControlLayoutEditor(name) { r ->
        r.exceptionOrNull()?.let { failed(R.string.instance_detail_file_op_failed, it) }
    }

    fun renameLayout(name: String) {
        // run keeps the old name, and layoutChange lists the layouts again whichever way the
        // rename went.
        nameEdit = NameEdit(name, s(R.string.layout_rename_title), s(R.string.layout_rename_label), s(R.string.layout_rename_confirm)) { new ->
            layoutChange(R.string.layout_rename_failed) { api.renameControlLayout(name, new, it) }
        }
    }

    fun duplicateLayout(name: String) {
        nameEdit = NameEdit(name, s(R.string.layout_copy_title), s(R.string.layout_new_name), s(R.string.common_confirm)) { new ->
            layoutChange(R.string.layout_copy_failed) { api.duplicateControlLayout(name, new, it) }
        }
    }

    fun deleteLayout(name: String) {
        confirm = Confirm(s(R.string.layout_delete_title), s(R.string.layout_delete_msg), s(R.string.layout_delete_confirm), true) {
            layoutChange(R.string.layout_delete_failed) { api.deleteControlLayout(name, it) }
        }
    }

    /**
     * A success shows the answer's text. A failure shows a fixed message with no error detail.
     */
    fun exportLayout(name: String) = api.exportControlLayout(name) { r ->
        onMessage(r.fold({ s(R.string.layout_export_done, it.toString()) }, { s(R.string.layout_export_failed) }))
    }

    /** Picks a layout file and adds it to the layouts. */
    fun importLayout() {
        // Only JSON files are offered, and the layouts are listed again after both success and
        // failure.
        activity?.pickFileByMime("application/json") { path ->
            path ?: return@pickFileByMime
            api.importControlLayoutByPath(path) { r ->
                r.fold(
                    onSuccess = { onMessage(s(R.string.control_import_done, it.toString())) },
                    onFailure = { failed(R.string.app_import_layout_failed, it) },
                )
                loadLayouts()
            }
        }
    }

    /**
     * Entries that are not objects are skipped. Missing fields fall back to index 0, an empty name
     * and false.
     */
    private fun buttons(arr: JSONArray) = (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }
        .map { ControlButtonUi(it.optInt("index"), it.optString("name"), it.optBoolean("passThru")) }

    fun loadControlButtons() = api.getControlButtons { r ->
        r.getOrNull()?.let { ui = ui.copy(controlButtons = buttons(it)) }
        r.exceptionOrNull()?.let { failed(R.string.instance_detail_file_op_failed, it) }
    }

    /**
     * The answer is the new button list, and it is used directly rather than read again.
     */
    fun setPassthru(index: Int, enabled: Boolean) = api.setControlButtonPassthru(index, enabled) { r ->
        r.fold(
            onSuccess = { ui = ui.copy(controlButtons = buttons(it)) },
            onFailure = { failed(R.string.instance_detail_passthru_failed, it) },
        )
    }

    // ---- logs and crash reports ----

    fun loadLog() = api.readInstanceLog(instanceId) { r ->
        r.fold(
            onSuccess = { text -> ui = ui.copy(logs = text.toString().lines().dropLastWhile { it.isEmpty() }) },
            onFailure = { failed(R.string.instance_detail_log_load_failed, it) },
        )
    }

    /**
     * Both outcomes go out as one message. A success shows the answer's text.
     */
    fun exportLog() = api.exportInstanceLogs(instanceId) { r ->
        onMessage(r.fold({ s(R.string.export_done, it.toString()) }, { s(R.string.export_failed, friendlyError(context, it.message)) }))
    }

    /** Writes the shown log to the Downloads folder. */
    fun saveLog() {
        // The file goes to the public Downloads folder, named after the instance id; for example,
        // id abc gives abc-latest.log.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "$instanceId-latest.log")
        // The lines are joined with newlines and end with one, which puts back a final newline
        // after trailing empty lines were dropped when the log was read.
        api.saveTextFile(file.absolutePath, ui.logs.joinToString("\n", postfix = "\n")) { r ->
            r.fold(
                onSuccess = { onMessage(s(R.string.instance_detail_save_log_done, file.absolutePath)) },
                onFailure = { failed(R.string.instance_detail_save_log_failed, it) },
            )
        }
    }

    /**
     * A reply that is not a JSONArray leaves crashLogs unchanged. Each entry is read with
     * optString.
     */
    fun loadCrashes() = api.listCrashLogs(instanceId) { r ->
        r.fold(
            onSuccess = { arr -> (arr as? JSONArray)?.let { a -> ui = ui.copy(crashLogs = (0 until a.length()).map { a.optString(it) }) } },
            onFailure = { failed(R.string.instance_detail_crash_list_failed, it) },
        )
    }

    /**
     * The hint is the answer's lines array joined by newlines. A missing array or blank text only
     * shows a message and keeps the previous hint.
     */
    fun analyzeCrash(name: String) = api.analyzeCrashLog(instanceId, name) { r ->
        r.fold(
            onSuccess = { o ->
                val lines = (o as? JSONObject)?.optJSONArray("lines")
                val text = (0 until (lines?.length() ?: 0)).joinToString("\n") { lines!!.optString(it) }
                if (text.isBlank()) onMessage(s(R.string.crash_analyze_failed, name)) else ui = ui.copy(crashHint = text)
            },
            onFailure = { failed(R.string.crash_analyze_failed, it) },
        )
    }

    /**
     * The clip is labelled with the crash analysis title. With no activity nothing is copied.
     */
    fun copyText(text: String) = activity?.copyToClipboard(s(R.string.instance_detail_crash_analysis), text)

    /**
     * The raw answer is turned into text with toString before it reaches onContent.
     */
    fun viewCrashRaw(name: String, onContent: (Result<String>) -> Unit) =
        api.getCrashReportContent(instanceId, name) { r -> onContent(r.map { it.toString() }) }

    /** The confirmations and the name field the tabs' actions ask through. */
    @Composable
    fun Dialogs() {
        // Each dialog clears its own state before running its action, so an action that sets a new
        // dialog keeps it open.
        confirm?.let { c ->
            ConfirmDialog(c.title, c.text, c.confirm, c.destructive, onDismiss = { confirm = null }, onConfirm = { confirm = null; c.run() })
        }
        nameEdit?.let { e ->
            RenameDialog(e.target, { nameEdit = null }, { nameEdit = null; e.run(it) }, e.title, e.label, e.confirm)
        }
    }
}
