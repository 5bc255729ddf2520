package com.syvetec.qookix.compose.bridge

import org.json.JSONArray
import org.json.JSONObject

/** ========= Content tab ========= */
fun QookixApi.listContent(instanceId: String, kind: String, onResult: (Result<JSONObject>) -> Unit) =
    callObj("list_content", JSONObject().put("instanceId", instanceId).put("kind", kind), onResult)

/**
 * [enabled] goes out as a JSON boolean, not a string. With the default callback, a failed toggle
 * is silently dropped, so pass onResult when the UI must roll back its switch state.
 */
fun QookixApi.toggleContentEnabled(
    instanceId: String,
    kind: String,
    filename: String,
    enabled: Boolean,
    onResult: (Result<Any?>) -> Unit = {}
) = call(
    "toggle_content_enabled",
    JSONObject()
        .put("instanceId", instanceId)
        .put("kind", kind)
        .put("filename", filename)
        .put("enabled", enabled),
    onResult
)

/**
 * The file is addressed by [kind] plus [filename], with the same keys as toggleContentEnabled. The
 * default callback ignores failures.
 */
fun QookixApi.uninstallContent(
    instanceId: String,
    kind: String,
    filename: String,
    onResult: (Result<Any?>) -> Unit = {}
) = call(
    "uninstall_content",
    JSONObject()
        .put("instanceId", instanceId)
        .put("kind", kind)
        .put("filename", filename),
    onResult
)

/**
 * No filename is sent, so the request covers every file of [kind] in the instance rather than a
 * single entry.
 */
fun QookixApi.identifyContent(
    instanceId: String,
    kind: String,
    onResult: (Result<Any?>) -> Unit = {}
) = call(
    "identify_content",
    JSONObject().put("instanceId", instanceId).put("kind", kind),
    onResult
)

/** ========= Update tab ========= */
fun QookixApi.checkUpdates(instanceId: String, kind: String, onResult: (Result<JSONArray>) -> Unit) =
    callArr("check_updates", JSONObject().put("instanceId", instanceId).put("kind", kind), onResult)

/**
 * The update replaces [oldFilename] within [kind]. [provider], [projectId] and [newVersionId] are
 * passed as given, with no checks here, so empty strings reach the native side unchanged.
 */
fun QookixApi.applyUpdate(
    instanceId: String, kind: String, oldFilename: String,
    provider: String, projectId: String, newVersionId: String,
    onResult: (Result<Any?>) -> Unit = {}
) = call(
    "apply_update",
    JSONObject()
        .put("instanceId", instanceId)
        .put("kind", kind)
        .put("oldFilename", oldFilename)
        .put("provider", provider)
        .put("projectId", projectId)
        .put("newVersionId", newVersionId),
    onResult
)

/** ========= Worlds tab ========= */
fun QookixApi.listWorldBackups(instanceId: String, world: String, onResult: (Result<JSONArray>) -> Unit) =
    callArr("list_world_backups", JSONObject().put("instanceId", instanceId).put("world", world), onResult)

/**
 * Only the instance and world are sent; the backup's filename is not chosen here.
 */
fun QookixApi.createWorldBackup(instanceId: String, world: String, onResult: (Result<Any?>) -> Unit = {}) =
    call("create_world_backup", JSONObject().put("instanceId", instanceId).put("world", world), onResult)

/**
 * [filename] selects one backup of [world], with the same keys as deleteWorldBackup. The default
 * callback ignores the outcome of the restore.
 */
fun QookixApi.restoreWorldBackup(
    instanceId: String, world: String, filename: String,
    onResult: (Result<Any?>) -> Unit = {}
) = call(
    "restore_world_backup",
    JSONObject().put("instanceId", instanceId).put("world", world).put("filename", filename),
    onResult
)

/**
 * The default callback ignores failures, so a list shown to the user stays unchanged unless it is
 * reloaded.
 */
fun QookixApi.deleteWorldBackup(
    instanceId: String, world: String, filename: String,
    onResult: (Result<Any?>) -> Unit = {}
) = call(
    "delete_world_backup",
    JSONObject().put("instanceId", instanceId).put("world", world).put("filename", filename),
    onResult
)

/** ========= Instance file browser ========= */
/**
 * List the instance's files under [sub]. The native side responds with an object; this adapter
 * passes on its `files` array, or an empty array when that key is missing.
 */
fun QookixApi.listInstanceFiles(
    instanceId: String,
    sub: String = "",
    onResult: (Result<JSONArray>) -> Unit
) = callObj("list_instance_files", JSONObject().put("instanceId", instanceId).put("sub", sub)) { r ->
    onResult(r.mapCatching { o -> o.optJSONArray("files") ?: JSONArray() })
}

/** ========= Control layouts ========= */
/** List the saved control layouts. */
fun QookixApi.listControlLayouts(onResult: (Result<JSONArray>) -> Unit) =
    callArr("list_control_layouts", null, onResult)

/** Make [name] the current control layout. */
fun QookixApi.setCurrentControlLayout(name: String, onResult: (Result<JSONArray>) -> Unit = {}) =
    callArr("set_current_control_layout", JSONObject().put("name", name), onResult)

/** Rename a layout. */
fun QookixApi.renameControlLayout(name: String, newName: String, onResult: (Result<JSONArray>) -> Unit = {}) =
    callArr("rename_control_layout", JSONObject().put("name", name).put("newName", newName), onResult)

/** Duplicate a layout under [newName]. */
fun QookixApi.duplicateControlLayout(name: String, newName: String, onResult: (Result<JSONArray>) -> Unit = {}) =
    callArr("duplicate_control_layout", JSONObject().put("name", name).put("newName", newName), onResult)

/** Delete a layout. */
fun QookixApi.deleteControlLayout(name: String, onResult: (Result<JSONArray>) -> Unit = {}) =
    callArr("delete_control_layout", JSONObject().put("name", name), onResult)

/**
 * Open the control layout editor for [layout]. A null [layout] or [saveBackName] is sent as an
 * empty string.
 */
fun QookixApi.openControlLayoutEditor(
    layout: String?,
    previewMode: Boolean = false,
    saveBackName: String? = null,
    onResult: (Result<Any?>) -> Unit = {}
) = call(
    "open_control_layout_editor",
    JSONObject()
        .put("layout", layout ?: "")
        .put("preview", previewMode)
        .put("saveAs", saveBackName ?: ""),
    onResult
)

/** Let the user pick a control layout file to import. */
fun QookixApi.pickControlLayout(onResult: (Result<Any?>) -> Unit = {}) =
    call("pick_control_layout", null, onResult)

/** Take the pending control layout import result. */
fun QookixApi.takeControlImport(onResult: (Result<Any?>) -> Unit = {}) =
    call("take_control_import", null, onResult)

/** Import a control layout from [path]. */
fun QookixApi.importControlLayoutByPath(path: String, onResult: (Result<Any?>) -> Unit = {}) =
    call("import_control_layout_by_path", JSONObject().put("path", path), onResult)

/** Export the layout [name]. */
fun QookixApi.exportControlLayout(name: String, onResult: (Result<Any?>) -> Unit = {}) =
    call("export_control_layout", JSONObject().put("name", name), onResult)

/** ========= Export tab ========= */
fun QookixApi.planModpackExport(instanceId: String, onResult: (Result<JSONObject>) -> Unit) =
    callObj("plan_modpack_export", JSONObject().put("instanceId", instanceId), onResult)

/**
 * [options] is sent as a nested object under the "options" key, not merged with instanceId. The
 * default callback drops both the exported result and any failure.
 */
fun QookixApi.exportModpack(instanceId: String, options: JSONObject, onResult: (Result<JSONObject>) -> Unit = {}) =
    callObj("export_modpack", JSONObject().put("instanceId", instanceId).put("options", options), onResult)
