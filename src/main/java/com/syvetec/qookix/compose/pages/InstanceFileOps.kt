/*
 * Exposes one instance's directory tree through FileOps by forwarding each operation to QookixApi
 * with the fixed instanceId and a relative path. Listing makes a raw list_instance_dir call, logs
 * the outcome, then parses the reply with parseEntriesEnvelope. Reads pass the reply through
 * plainText, while write, create, delete and rename pass the caller's callback straight to the
 * bridge helpers.
 */
package com.syvetec.qookix.compose.pages

import android.util.Log
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.createInstanceEntry
import com.syvetec.qookix.compose.bridge.deleteInstancePath
import com.syvetec.qookix.compose.bridge.readInstanceFile
import com.syvetec.qookix.compose.bridge.renameInstancePath
import com.syvetec.qookix.compose.bridge.writeInstanceFile
import org.json.JSONObject

/** 实例文件树执行器：经 QookixApi 操作实例目录下的文件。 */
class InstanceFileOps(private val api: QookixApi, private val instanceId: String) : FileOps {
    override val labelRes = R.string.page_instances_detail_files

    override fun list(rel: String, onResult: (Result<List<FileEntryUi>>) -> Unit) {
        api.callRaw(
            "list_instance_dir",
            JSONObject().put("instanceId", instanceId).put("rel", rel)
        ) { r ->
            // 记录原始返回（前 300 字）或失败原因
            r.exceptionOrNull().let {
                // Only the first 300 characters are logged, and a null reply is logged as empty
                // text.
                if (it == null) Log.i("FileOps", "list_instance_dir(rel='$rel') 原始返回（前 300 字）：${r.getOrNull().orEmpty().take(300)}")
                else Log.w("FileOps", "list_instance_dir(rel='$rel') 失败: ${it.message}")
            }
            // mapCatching turns a parse exception into a failed Result, so the error reaches
            // onResult instead of being thrown out of the callback.
            onResult(r.mapCatching { parseEntriesEnvelope(it) })
        }
    }

    override fun read(rel: String, onResult: (Result<String>) -> Unit) {
        // A null reply becomes an empty string before plainText is applied.
        api.readInstanceFile(instanceId, rel) { r ->
            onResult(r.map { plainText(it?.toString().orEmpty()) })
        }
    }

    override fun write(rel: String, content: String, onResult: (Result<Any?>) -> Unit) =
        api.writeInstanceFile(instanceId, rel, content, onResult)

    override fun create(rel: String, isDir: Boolean, onResult: (Result<Any?>) -> Unit) =
        api.createInstanceEntry(instanceId, rel, isDir, onResult)

    override fun delete(rel: String, onResult: (Result<Any?>) -> Unit) =
        api.deleteInstancePath(instanceId, rel, onResult)

    override fun rename(rel: String, newName: String, onResult: (Result<Any?>) -> Unit) =
        api.renameInstancePath(instanceId, rel, newName, onResult)
}
