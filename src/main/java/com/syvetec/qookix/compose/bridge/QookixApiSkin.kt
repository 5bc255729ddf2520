/*
 * Skin and cape operations are exposed as extension functions on QookixApi. Each one packs its
 * parameters into a JSONObject under fixed keys. It then hands a command name, that object and the
 * caller's callback to call, callObj or callArr. The helper chosen fixes the callback's result
 * type: callObj gives a JSONObject, callArr a JSONArray and call an untyped Any?. Methods with a
 * default no-op callback can be called without handling the outcome.
 */
package com.syvetec.qookix.compose.bridge

import org.json.JSONArray
import org.json.JSONObject

fun QookixApi.fetchPlayerSkin(username: String, onResult: (Result<JSONObject>) -> Unit) {
    callObj("fetch_player_skin", JSONObject().put("username", username), onResult)
}

fun QookixApi.fetchPlayerCapes(accountUuid: String, onResult: (Result<JSONArray>) -> Unit) {
    callArr("fetch_player_capes", JSONObject().put("accountUuid", accountUuid), onResult)
}

fun QookixApi.applySkinToAccount(accountUuid: String, skinData: String, variant: String, onResult: (Result<Any?>) -> Unit = {}) {
    call("apply_skin_to_account", JSONObject().put("accountUuid", accountUuid).put("skinData", skinData).put("variant", variant), onResult)
}

fun QookixApi.applyCapeToAccount(accountUuid: String, capeId: String?, onResult: (Result<Any?>) -> Unit = {}) {
    // A null capeId is stored as JSONObject.NULL, so the key stays present with an explicit JSON
    // null; org.json's put with a plain null would drop the key instead.
    call("apply_cape_to_account", JSONObject().put("accountUuid", accountUuid).put("capeId", capeId ?: JSONObject.NULL), onResult)
}

fun QookixApi.applySkinOffline(skinData: String, variant: String, uuid: String, onResult: (Result<Any?>) -> Unit = {}) {
    call("apply_skin_offline", JSONObject().put("skinData", skinData).put("variant", variant).put("uuid", uuid), onResult)
}

fun QookixApi.getOfflineSkin(uuid: String, onResult: (Result<JSONObject>) -> Unit) {
    callObj("get_offline_skin", JSONObject().put("uuid", uuid), onResult)
}

fun QookixApi.listSkins(onResult: (Result<JSONArray>) -> Unit) {
    callArr("list_skins", null, onResult)
}

fun QookixApi.readSkinDataUrl(filename: String, onResult: (Result<Any?>) -> Unit) {
    call("read_skin_data_url", JSONObject().put("filename", filename), onResult)
}

fun QookixApi.deleteSkin(filename: String, onResult: (Result<Any?>) -> Unit = {}) {
    call("delete_skin", JSONObject().put("filename", filename), onResult)
}

fun QookixApi.saveSkinFromData(name: String, dataUrl: String, onResult: (Result<Any?>) -> Unit = {}) {
    // The data URL is sent under the key "data", not under the parameter's name.
    call("save_skin_from_data", JSONObject().put("name", name).put("data", dataUrl), onResult)
}
