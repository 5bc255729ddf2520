// Stand-in for the native core's JNI entry (TauriBridge.nativeInvoke in the missing Rust library): runs the command's
// handler and answers in the core's envelope, {"ok":true,"data":...} or {"ok":false,"code":...,"error":...,"retryable":...}.
// Handlers come from the CommandArea objects of this package (Commands.kt); state lives in files (CoreFiles.kt).
package com.syvetec.qookix.tauri

import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

object TauriBridge {
    @JvmStatic
    fun nativeInvoke(cmd: String, payload: String): String {
        Commands.inFlight.incrementAndGet()
        try {
            return answer(cmd, payload)
        } finally {
            Commands.inFlight.decrementAndGet()
        }
    }

    private fun answer(cmd: String, payload: String): String {
        val handler = Commands.handler(cmd)
            ?: return failure(CoreError("not_found", "unknown command: $cmd"))
        return try {
            val args = if (payload.isBlank()) JSONObject() else JSONObject(payload)
            JSONObject().put("ok", true).put("data", handler(args) ?: JSONObject.NULL).toString()
        } catch (e: CoreError) {
            failure(e)
        } catch (e: JSONException) {
            failure(CoreError("parse", "invalid args for command $cmd: ${e.message}"))
        } catch (e: IOException) {
            failure(CoreError("io", "$cmd: ${e.message}"))
        }
    }

    private fun failure(e: CoreError): String =
        JSONObject().put("ok", false).put("code", e.code).put("error", e.message).put("retryable", e.retryable).toString()
}
