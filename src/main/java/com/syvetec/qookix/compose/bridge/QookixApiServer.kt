/*
 * Wraps each hosted-server, plugin, content and device request as a QookixApi extension. Each one
 * names a command string, packs its arguments into a JSONObject (or passes null when there are
 * none) and hands both to call, callObj, callArr or callRaw, chosen to match the callback's Result
 * type. Nothing is stored here; each request is independent and its outcome reaches only its own
 * onResult. Two wrappers reshape the text result before delivering it.
 */
package com.syvetec.qookix.compose.bridge

import org.json.JSONArray
import org.json.JSONObject

// ── Hosted server manager + Hangar ───────────────────────────────────────────

fun QookixApi.createHostedServer(name: String, core: String, mcVersion: String,
                                 onResult: (Result<JSONObject>) -> Unit) = callObj(
    "create_hosted_server",
    JSONObject().put("name", name).put("core", core).put("mcVersion", mcVersion), onResult
)

/**
 * The default empty callback lets callers fire and forget, but any failure is then silently
 * dropped; the same holds for every wrapper declared with onResult = {}.
 */
fun QookixApi.deleteHostedServer(id: String, onResult: (Result<String>) -> Unit = {}) =
    call("delete_hosted_server", JSONObject().put("id", id), onResult)
fun QookixApi.deleteServerPlugin(serverId: String, fileName: String, onResult: (Result<String>) -> Unit = {}) =
    call("delete_server_plugin", JSONObject().put("serverId", serverId).put("fileName", fileName), onResult)
fun QookixApi.getHostedServer(id: String, onResult: (Result<JSONObject>) -> Unit = {}) =
    callObj("get_hosted_server", JSONObject().put("id", id), onResult)
fun QookixApi.getHostedServerProperties(id: String, onResult: (Result<JSONObject>) -> Unit) =
    callObj("get_hosted_server_properties", JSONObject().put("id", id), onResult)
/**
 * page and pageSize are sent as JSON numbers and default to the first page (0) with 20 entries;
 * the matches come back as a JSONArray.
 */
fun QookixApi.hangarSearchPlugins(query: String, page: Int = 0, pageSize: Int = 20,
                                  onResult: (Result<JSONArray>) -> Unit) = callArr(
    "hangar_search_plugins", JSONObject().put("query", query).put("page", page).put("pageSize", pageSize), onResult
)
fun QookixApi.hostedServerAddress(id: String, onResult: (Result<String>) -> Unit) =
    callRaw("hosted_server_address", JSONObject().put("id", id), onResult)
/**
 * The text result is trimmed of whitespace and only an exact "true" maps to true, so " true\n"
 * gives true while "yes" or an empty string gives false; a failed call passes through mapCatching
 * unchanged.
 */
fun QookixApi.hostedServerCoreInstalled(id: String, onResult: (Result<Boolean>) -> Unit) =
    call("hosted_server_core_installed", JSONObject().put("id", id)) { r -> onResult(r.mapCatching { it.trim() == "true" }) }
fun QookixApi.hostedServerRuntime(id: String, onResult: (Result<JSONObject>) -> Unit) =
    callObj("hosted_server_runtime", JSONObject().put("id", id), onResult)
/**
 * All five identifiers are sent exactly as given and keyed by instanceId; installServerContent
 * below sends the same fields keyed by serverId instead.
 */
fun QookixApi.installContent(instanceId: String, provider: String, projectId: String, versionId: String,
                             kind: String, onResult: (Result<JSONObject>) -> Unit) = callObj(
    "install_content",
    JSONObject().put("instanceId", instanceId).put("provider", provider)
        .put("projectId", projectId).put("versionId", versionId).put("kind", kind),
    onResult
)
fun QookixApi.installHostedServerCore(id: String, onResult: (Result<String>) -> Unit = {}) =
    call("install_hosted_server_core", JSONObject().put("id", id), onResult)
fun QookixApi.installServerContent(serverId: String, provider: String, projectId: String, versionId: String,
                                   kind: String, onResult: (Result<JSONObject>) -> Unit) = callObj(
    "install_server_content",
    JSONObject().put("serverId", serverId).put("provider", provider)
        .put("projectId", projectId).put("versionId", versionId).put("kind", kind),
    onResult
)
/**
 * Unlike installServerContent, this takes a slug and a project name rather than provider, project
 * and version identifiers, and returns text rather than a JSONObject.
 */
fun QookixApi.installServerPlugin(serverId: String, slug: String, projectName: String,
                                  onResult: (Result<String>) -> Unit = {}) = call(
    "install_server_plugin",
    JSONObject().put("serverId", serverId).put("slug", slug).put("projectName", projectName), onResult
)
fun QookixApi.listServerPlugins(serverId: String, onResult: (Result<JSONArray>) -> Unit) =
    callArr("list_server_plugins", JSONObject().put("serverId", serverId), onResult)
fun QookixApi.openHostedServerDirectory(id: String, onResult: (Result<String>) -> Unit = {}) =
    call("open_hosted_server_directory", JSONObject().put("id", id), onResult)
fun QookixApi.readHostedServerLog(id: String, onResult: (Result<String>) -> Unit) =
    call("read_hosted_server_log", JSONObject().put("id", id), onResult)
/**
 * Sends null instead of an argument object, as suggestServerMemory and deviceAvailableMemoryMb
 * also do.
 */
fun QookixApi.requestBatteryUnrestricted(onResult: (Result<String>) -> Unit = {}) =
    call("request_battery_unrestricted", null, onResult)
fun QookixApi.serverConsoleCommand(id: String, command: String, onResult: (Result<String>) -> Unit) =
    call("server_console_command", JSONObject().put("id", id).put("command", command), onResult)
/**
 * The patch object is nested whole under the "patch" key beside id, so its own keys cannot clash
 * with id; the reply is delivered as a JSONObject.
 */
fun QookixApi.setHostedServerProperties(id: String, patch: JSONObject, onResult: (Result<JSONObject>) -> Unit = {}) =
    callObj("set_hosted_server_properties", JSONObject().put("id", id).put("patch", patch), onResult)
fun QookixApi.startHostedServer(id: String, onResult: (Result<String>) -> Unit = {}) =
    call("start_hosted_server", JSONObject().put("id", id), onResult)
fun QookixApi.suggestServerMemory(onResult: (Result<JSONObject>) -> Unit) =
    callObj("suggest_server_memory", null, onResult)

/** Memoria disponible del dispositivo en MB; 0 si la respuesta no es un número. */
fun QookixApi.deviceAvailableMemoryMb(onResult: (Result<Long>) -> Unit) = call("device_available_memory_mb", null) { r ->
    onResult(r.mapCatching { it.trim().trim('"').toLongOrNull() ?: 0L })
}
/**
 * Unlike setHostedServerProperties, no id is sent alongside the patch; the argument object holds
 * only the "patch" key.
 */
fun QookixApi.updateHostedServer(patch: JSONObject, onResult: (Result<JSONObject>) -> Unit = {}) =
    callObj("update_hosted_server", JSONObject().put("patch", patch), onResult)
