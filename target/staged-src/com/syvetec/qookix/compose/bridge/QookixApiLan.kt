package com.syvetec.qookix.compose.bridge

import org.json.JSONArray
import org.json.JSONObject

// ---- LAN / paired-sync client ----

private fun lanEndpoint(host: String, port: Int, token: String): JSONObject =
    JSONObject().put("host", host).put("port", port).put("token", token)

/** Connect to a LAN peer at (host, port) with a token. */
fun QookixApi.lanConnect(host: String, port: Int, token: String, onResult: (Result<JSONObject>) -> Unit) =
    callObj("lan_connect", lanEndpoint(host, port, token), onResult)

/** List the instances the paired LAN peer is sharing. */
fun QookixApi.lanListInstances(host: String, port: Int, token: String, onResult: (Result<JSONArray>) -> Unit) =
    callArr("lan_list_instances", lanEndpoint(host, port, token), onResult)

/** Download an instance from a paired LAN peer. */
fun QookixApi.lanDownloadInstance(
    host: String, port: Int, token: String, instanceId: String, instanceName: String,
    onResult: (Result<JSONObject>) -> Unit,
) = callObj(
    "lan_download_instance",
    lanEndpoint(host, port, token).put("instanceId", instanceId).put("instanceName", instanceName),
    onResult,
)

/** Upload a local instance to a paired LAN peer. */
fun QookixApi.lanUploadInstance(
    host: String, port: Int, token: String, instanceId: String, onResult: (Result<JSONObject>) -> Unit,
) = callObj("lan_upload_instance", lanEndpoint(host, port, token).put("instanceId", instanceId), onResult)
