/*
 * System, clipboard, file, update, frp and plugin-setup commands are exposed on QookixApi with the
 * same pattern. Each method builds an argument JSONObject, or passes null when the command takes
 * no arguments. It forwards that with a fixed command name and the callback to call, callObj or
 * callArr. Status queries go through callObj or callArr to get typed JSON results, while most
 * actions default to a no-op callback.
 */
package com.syvetec.qookix.compose.bridge

import org.json.JSONArray
import org.json.JSONObject

fun QookixApi.logDebug(msg: String, onResult: (Result<Any?>) -> Unit = {}) {
    call("log_debug", JSONObject().put("msg", msg), onResult)
}

fun QookixApi.readClipboard(onResult: (Result<Any?>) -> Unit) {
    call("read_clipboard", null, onResult)
}

fun QookixApi.writeClipboard(text: String, onResult: (Result<Any?>) -> Unit = {}) {
    call("write_clipboard", JSONObject().put("text", text), onResult)
}

fun QookixApi.setOrientation(mode: String, onResult: (Result<Any?>) -> Unit = {}) {
    call("set_orientation", JSONObject().put("mode", mode), onResult)
}

fun QookixApi.resolvePickedPath(path: String, onResult: (Result<Any?>) -> Unit) {
    call("resolve_picked_path", JSONObject().put("path", path), onResult)
}

fun QookixApi.saveTextFile(path: String, content: String, onResult: (Result<Any?>) -> Unit = {}) {
    call("save_text_file", JSONObject().put("path", path).put("content", content), onResult)
}

fun QookixApi.downloadUpdate(version: String, onResult: (Result<Any?>) -> Unit = {}) {
    call("download_update", JSONObject().put("version", version), onResult)
}

fun QookixApi.checkForUpdate(onResult: (Result<JSONObject>) -> Unit) {
    callObj("check_for_update", null, onResult)
}

fun QookixApi.installUpdate(path: String, onResult: (Result<Any?>) -> Unit = {}) {
    call("install_update", JSONObject().put("path", path), onResult)
}

/**
 * The three frp queries take no arguments and differ only in command name and in whether the
 * result is an object or an array.
 */
fun QookixApi.frpStatus(onResult: (Result<JSONObject>) -> Unit) {
    callObj("frp_status", null, onResult)
}

fun QookixApi.frpUserInfo(onResult: (Result<JSONObject>) -> Unit) {
    callObj("frp_user_info", null, onResult)
}

fun QookixApi.frpTunnels(onResult: (Result<JSONArray>) -> Unit) {
    callArr("frp_tunnels", null, onResult)
}

fun QookixApi.dismissPluginSetup(onResult: (Result<Any?>) -> Unit = {}) {
    call("dismiss_plugin_setup", null, onResult)
}
