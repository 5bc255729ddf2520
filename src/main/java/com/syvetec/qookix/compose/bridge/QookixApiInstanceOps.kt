/*
 * Exposes named backend commands for game instances and hosted servers as extension functions on
 * QookixApi. Each function puts its arguments into a JSONObject under fixed keys. It passes that
 * object and a command name to call, callObj or callArr, then hands the outcome to onResult. Only
 * the three listing functions change the reply, by taking an array out of the returned object.
 * Instance commands send the instance as "instanceId", while crash-log and hosted-server commands
 * use "id", so a new command must use the key its handler reads.
 */
package com.syvetec.qookix.compose.bridge

import org.json.JSONArray
import org.json.JSONObject

/**
 * The instance is sent under "id", not "instanceId", as in getCrashReportContent and
 * listCrashLogs; filename names the log to analyze.
 */
fun QookixApi.analyzeCrashLog(instanceId: String, filename: String, onResult: (Result<Any?>) -> Unit) {
    callObj(
        "analyze_crash_log",
        JSONObject()
            .put("id", instanceId)
            .put("filename", filename)
    ) { onResult(it) }
}

fun QookixApi.checkInstanceFiles(instanceId: String, onResult: (Result<Any?>) -> Unit) {
    callObj("check_instance_files", JSONObject().put("instanceId", instanceId)) { onResult(it) }
}

/**
 * isDir chooses between creating a directory and a file at rel. With the default empty onResult,
 * the outcome, including any failure, goes to a no-op and is lost.
 */
fun QookixApi.createHostedServerEntry(
    id: String,
    rel: String,
    isDir: Boolean,
    onResult: (Result<String>) -> Unit = {},
) {
    call(
        "create_hosted_server_entry",
        JSONObject()
            .put("id", id)
            .put("rel", rel)
            .put("isDir", isDir)
    ) { onResult(it) }
}

/**
 * Same request as createHostedServerEntry, but the target is keyed as "instanceId".
 */
fun QookixApi.createInstanceEntry(
    instanceId: String,
    rel: String,
    isDir: Boolean,
    onResult: (Result<Any?>) -> Unit = {},
) {
    call(
        "create_instance_entry",
        JSONObject()
            .put("instanceId", instanceId)
            .put("rel", rel)
            .put("isDir", isDir)
    ) { onResult(it) }
}

fun QookixApi.deleteHostedServerPath(
    id: String,
    rel: String,
    onResult: (Result<String>) -> Unit = {},
) {
    call(
        "delete_hosted_server_path",
        JSONObject()
            .put("id", id)
            .put("rel", rel)
    ) { onResult(it) }
}

fun QookixApi.deleteInstancePath(
    instanceId: String,
    rel: String,
    onResult: (Result<Any?>) -> Unit = {},
) {
    call(
        "delete_instance_path",
        JSONObject()
            .put("instanceId", instanceId)
            .put("rel", rel)
    ) { onResult(it) }
}

fun QookixApi.exportInstanceLogs(instanceId: String, onResult: (Result<Any?>) -> Unit = {}) {
    call("export_instance_logs", JSONObject().put("instanceId", instanceId)) { onResult(it) }
}

fun QookixApi.extractGameIcons(instanceId: String?, onResult: (Result<Any?>) -> Unit = {}) {
    // A null instanceId is sent as JSONObject.NULL because org.json's put with a null value
    // removes the key; this way "instanceId" is always present and holds JSON null when no
    // instance is given.
    callArr("extract_game_icons", JSONObject().put("instanceId", instanceId ?: JSONObject.NULL)) { onResult(it) }
}

fun QookixApi.getCrashReportContent(instanceId: String, filename: String, onResult: (Result<Any?>) -> Unit) {
    call(
        "get_crash_report_content",
        JSONObject()
            .put("id", instanceId)
            .put("filename", filename)
    ) { onResult(it) }
}

/**
 * Only sourcePath is sent; unlike importLocalFile, no instance id goes with this command.
 */
fun QookixApi.importInstanceImage(
    sourcePath: String,
    onResult: (Result<Any?>) -> Unit = {},
) {
    call("import_instance_image", JSONObject().put("sourcePath", sourcePath)) {
        onResult(it)
    }
}

/**
 * kind is sent as a plain string and is not checked against any set of values here.
 */
fun QookixApi.importLocalFile(
    instanceId: String,
    kind: String,
    sourcePath: String,
    onResult: (Result<Any?>) -> Unit = {},
) {
    call(
        "import_local_file",
        JSONObject()
            .put("instanceId", instanceId)
            .put("kind", kind)
            .put("sourcePath", sourcePath),
    ) { onResult(it) }
}

fun QookixApi.importModpack(filePath: String, onResult: (Result<Any?>) -> Unit = {}) {
    call("import_modpack", JSONObject().put("filePath", filePath)) { onResult(it) }
}

fun QookixApi.installGame(instanceId: String, onResult: (Result<Any?>) -> Unit = {}) {
    call("install_game", JSONObject().put("instanceId", instanceId)) { onResult(it) }
}

fun QookixApi.listCrashLogs(instanceId: String, onResult: (Result<Any?>) -> Unit) {
    callArr("list_crash_logs", JSONObject().put("id", instanceId)) { onResult(it) }
}

fun QookixApi.listHostedServerDir(id: String, rel: String, onResult: (Result<Any?>) -> Unit) {
    // mapCatching passes failures through unchanged. On success it takes the array under
    // "entries", then "items", else a new empty JSONArray. optJSONArray gives null both for a
    // missing key and for a non-array value, so {"entries":"x","items":[1]} yields [1] and {}
    // yields []. An exception thrown inside the lambda becomes a failure instead of escaping.
    callObj(
        "list_hosted_server_dir",
        JSONObject()
            .put("id", id)
            .put("rel", rel)
    ) { result ->
        onResult(
            result.mapCatching { o ->
                o.optJSONArray("entries") ?: o.optJSONArray("items") ?: org.json.JSONArray()
            },
        )
    }
}

fun QookixApi.listInstanceDir(instanceId: String, rel: String, onResult: (Result<Any?>) -> Unit) {
    // Unwraps the reply the same way as listHostedServerDir, so callers get a JSONArray on success
    // whichever of the two keys the reply used.
    callObj(
        "list_instance_dir",
        JSONObject()
            .put("instanceId", instanceId)
            .put("rel", rel)
    ) { result ->
        onResult(
            result.mapCatching { o ->
                o.optJSONArray("entries") ?: o.optJSONArray("items") ?: org.json.JSONArray()
            },
        )
    }
}

fun QookixApi.listServers(instanceId: String, onResult: (Result<Any?>) -> Unit) {
    // Only "servers" is checked, so a reply with no array there turns into an empty list, the same
    // result as having no servers.
    callObj("list_servers", JSONObject().put("instanceId", instanceId)) { result ->
        onResult(
            result.mapCatching { o ->
                o.optJSONArray("servers") ?: org.json.JSONArray()
            },
        )
    }
}

fun QookixApi.pingMcServer(address: String, onResult: (Result<JSONObject>) -> Unit) {
    callObj("ping_mc_server", JSONObject().put("address", address)) { onResult(it) }
}

fun QookixApi.readHostedServerFile(id: String, rel: String, onResult: (Result<String>) -> Unit) {
    call("read_hosted_server_file", JSONObject().put("id", id).put("rel", rel)) { onResult(it) }
}

fun QookixApi.readInstanceFile(instanceId: String, rel: String, onResult: (Result<Any?>) -> Unit) {
    call("read_instance_file", JSONObject().put("instanceId", instanceId).put("rel", rel)) { onResult(it) }
}

fun QookixApi.readInstanceLog(instanceId: String, onResult: (Result<Any?>) -> Unit) {
    call("read_instance_log", JSONObject().put("instanceId", instanceId)) { onResult(it) }
}

/**
 * rel names the existing path and newName the new name; neither is checked here.
 */
fun QookixApi.renameHostedServerPath(
    id: String,
    rel: String,
    newName: String,
    onResult: (Result<String>) -> Unit = {},
) {
    call(
        "rename_hosted_server_path",
        JSONObject()
            .put("id", id)
            .put("rel", rel)
            .put("newName", newName)
    ) { onResult(it) }
}

fun QookixApi.renameInstancePath(
    instanceId: String,
    rel: String,
    newName: String,
    onResult: (Result<Any?>) -> Unit = {},
) {
    call(
        "rename_instance_path",
        JSONObject()
            .put("instanceId", instanceId)
            .put("rel", rel)
            .put("newName", newName)
    ) { onResult(it) }
}

fun QookixApi.repairInstanceFiles(instanceId: String, onResult: (Result<Any?>) -> Unit = {}) {
    call("repair_instance_files", JSONObject().put("instanceId", instanceId)) { onResult(it) }
}

fun QookixApi.writeHostedServerFile(
    id: String,
    rel: String,
    content: String,
    onResult: (Result<String>) -> Unit = {},
) {
    call(
        "write_hosted_server_file",
        JSONObject()
            .put("id", id)
            .put("rel", rel)
            .put("content", content)
    ) { onResult(it) }
}

fun QookixApi.writeInstanceFile(
    instanceId: String,
    rel: String,
    content: String,
    onResult: (Result<Any?>) -> Unit = {},
) {
    call(
        "write_instance_file",
        JSONObject()
            .put("instanceId", instanceId)
            .put("rel", rel)
            .put("content", content)
    ) { onResult(it) }
}
