/*
 * Exposes backend commands as extension functions on QookixApi for settings, plugins, game
 * directory, storage, translation, proxy, mirror and control-button features. Each function pairs
 * one fixed command name with an optional JSONObject of arguments (null when the command takes
 * none) and hands the caller's callback straight to call, callObj or callArr. The callObj and
 * callArr variants give the callback a typed JSONObject or JSONArray result, while call leaves it
 * as Any? or String. No state is kept here, and functions with a default no-op callback can be
 * fired without handling the result.
 */
package com.syvetec.qookix.compose.bridge

import org.json.JSONArray
import org.json.JSONObject

fun QookixApi.getPojavPrefs(onResult: (Result<JSONObject>) -> Unit) = callObj("get_pojav_prefs", null, onResult)

/**
 * The patch object is nested under the single key "patch" rather than sent as the top-level
 * arguments.
 */
fun QookixApi.setPojavPrefs(patch: JSONObject, onResult: (Result<Any?>) -> Unit = {}) =
    call("set_pojav_prefs", JSONObject().put("patch", patch), onResult)

// ── Permissions ──
fun QookixApi.requestAllFilesAccess(onResult: (Result<Any?>) -> Unit = {}) = call("request_all_files_access", null, onResult)

// ── Plugins ──
fun QookixApi.getPluginManifestUrl(onResult: (Result<Any?>) -> Unit) = call("get_plugin_manifest_url", null, onResult)

/**
 * The url is sent as given, with no validation.
 */
fun QookixApi.setPluginManifestUrl(url: String, onResult: (Result<Any?>) -> Unit = {}) =
    call("set_plugin_manifest_url", JSONObject().put("url", url), onResult)

// ── Game directory ──
fun QookixApi.pickGameDir(onResult: (Result<Any?>) -> Unit = {}) = call("pick_game_dir", null, onResult)
/**
 * Unlike pickGameDir, this has no default callback, since the returned value is its only output.
 */
fun QookixApi.takePickedGameDir(onResult: (Result<Any?>) -> Unit) = call("take_picked_game_dir", null, onResult)

// ── Storage ──
fun QookixApi.clearCache(onResult: (Result<Any?>) -> Unit = {}) = call("clear_cache", null, onResult)

// ── Translate ──
fun QookixApi.clearTranslationCache(service: String?, onResult: (Result<Any?>) -> Unit = {}) =
    call("clear_translation_cache", JSONObject().put("service", service ?: JSONObject.NULL), onResult)

/**
 * No arguments are sent, and the caller must supply a callback to receive the detected value.
 */
fun QookixApi.detectSystemProxy(onResult: (Result<Any?>) -> Unit) = call("detect_system_proxy", null, onResult)

// ── Controls ──
fun QookixApi.getControlButtons(onResult: (Result<JSONArray>) -> Unit) = callArr("get_control_buttons", null, onResult)

fun QookixApi.importBackgroundImage(sourcePath: String, onResult: (Result<Any?>) -> Unit = {}) =
    call("import_background_image", JSONObject().put("sourcePath", sourcePath), onResult)

/**
 * The callback receives a JSONArray rather than a status value, as do the other plugin mutators
 * that use callArr.
 */
fun QookixApi.installPlugin(id: String, onResult: (Result<JSONArray>) -> Unit = {}) = callArr("install_plugin", JSONObject().put("id", id), onResult)

fun QookixApi.installPluginFromFile(path: String, onResult: (Result<JSONArray>) -> Unit = {}) = callArr("install_plugin_from_file", JSONObject().put("path", path), onResult)

fun QookixApi.listMirrors(onResult: (Result<JSONArray>) -> Unit) = callArr("list_mirrors", null, onResult)

// ── Server host ──
fun QookixApi.openHostedServerFolder(id: String, sub: String?, onResult: (Result<String>) -> Unit = {}) =
    call("open_hosted_server_folder", JSONObject().put("id", id).put("sub", sub ?: JSONObject.NULL), onResult)

/**
 * The command name here is a namespaced string containing a colon and a pipe, unlike the bare
 * snake_case names used elsewhere, and it is passed through unchanged.
 */
fun QookixApi.openUrl(url: String, onResult: (Result<Any?>) -> Unit = {}) = call("plugin:opener|open_url", JSONObject().put("url", url), onResult)

fun QookixApi.refreshStorageStats(onResult: (Result<JSONObject>) -> Unit) = callObj("refresh_storage_stats", null, onResult)

/**
 * index is sent as a JSON number and enabled as a JSON boolean, for example
 * {"index":2,"enabled":true}.
 */
fun QookixApi.setControlButtonPassthru(index: Int, enabled: Boolean, onResult: (Result<JSONArray>) -> Unit = {}) =
    callArr("set_control_button_passthru", JSONObject().put("index", index).put("enabled", enabled), onResult)

/**
 * migrate is sent alongside root as a JSON boolean in the same argument object.
 */
fun QookixApi.setGameDir(root: String, migrate: Boolean, onResult: (Result<Any?>) -> Unit = {}) =
    call("set_game_dir", JSONObject().put("root", root).put("migrate", migrate), onResult)

fun QookixApi.setPluginEnabled(id: String, enabled: Boolean, onResult: (Result<JSONArray>) -> Unit = {}) =
    callArr("set_plugin_enabled", JSONObject().put("id", id).put("enabled", enabled), onResult)

fun QookixApi.sharedGameUsage(instanceId: String, onResult: (Result<JSONObject>) -> Unit) =
    callObj("shared_game_usage", JSONObject().put("instanceId", instanceId), onResult)

fun QookixApi.testMirror(base: String, onResult: (Result<JSONObject>) -> Unit) =
    callObj("test_mirror", JSONObject().put("base", base), onResult)

/**
 * A null proxy is sent as JSONObject.NULL so the "proxy" key is still present with a JSON null,
 * because org.json drops a key whose value is put as Kotlin null.
 */
fun QookixApi.testProxy(proxyMode: String, proxy: String?, onResult: (Result<JSONObject>) -> Unit) =
    callObj("test_proxy", JSONObject().put("proxyMode", proxyMode).put("proxy", proxy ?: JSONObject.NULL), onResult)

/**
 * All three strings, including key, go into one argument object unchanged.
 */
fun QookixApi.testTranslateApi(base: String, key: String, model: String, onResult: (Result<JSONObject>) -> Unit) =
    callObj("test_translate_api", JSONObject().put("base", base).put("key", key).put("model", model), onResult)

fun QookixApi.uninstallPlugin(id: String, onResult: (Result<JSONArray>) -> Unit = {}) = callArr("uninstall_plugin", JSONObject().put("id", id), onResult)

// ── FS / misc ──
fun QookixApi.getGameDirOptions(onResult: (Result<JSONArray>) -> Unit) = callArr("get_game_dir_options", null, onResult)

/**
 * Like getGameDirOptions, this sends no arguments, but its result is a single object rather than
 * an array.
 */
fun QookixApi.getGameDirState(onResult: (Result<JSONObject>) -> Unit) = callObj("get_game_dir_state", null, onResult)
