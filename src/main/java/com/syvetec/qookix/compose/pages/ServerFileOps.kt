/*
 * Carries out file-browser operations for one hosted server through QookixApi, and every request
 * uses the serverId fixed at construction. Results arrive asynchronously through the onResult
 * callbacks. list and read reshape the raw reply before passing it on, while write, create, rename
 * and delete hand their callbacks to the bridge unchanged.
 */
package com.syvetec.qookix.compose.pages

import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.createHostedServerEntry
import com.syvetec.qookix.compose.bridge.deleteHostedServerPath
import com.syvetec.qookix.compose.bridge.readHostedServerFile
import com.syvetec.qookix.compose.bridge.renameHostedServerPath
import com.syvetec.qookix.compose.bridge.writeHostedServerFile

import org.json.JSONObject

/** 远程托管实例的 [FileOps]。 */
internal class ServerFileOps(
    private val api: QookixApi,
    private val serverId: String,
) : FileOps {
    override fun list(rel: String, onResult: (Result<List<FileEntryUi>>) -> Unit) {
        // Calls the list endpoint by name with id and rel. mapCatching turns an exception thrown
        // by parseEntriesEnvelope into a failed Result, so a bad reply does not throw out of the
        // callback.
        api.callRaw("list_hosted_server_dir", JSONObject().put("id", serverId).put("rel", rel)) { res ->
            onResult(
                res.mapCatching { raw ->
                    parseEntriesEnvelope(raw)
                },
            )
        }
    }

    override fun read(rel: String, onResult: (Result<String>) -> Unit) {
        // On success the raw reply goes through plainText to give the file's text, and a failed
        // Result is passed on as it is.
        api.readHostedServerFile(serverId, rel) { res ->
            onResult(res.map { raw -> plainText(raw) })
        }
    }

    override fun write(rel: String, content: String, onResult: (Result<Any?>) -> Unit) =
        api.writeHostedServerFile(serverId, rel, content, onResult)

    override fun create(rel: String, isDir: Boolean, onResult: (Result<Any?>) -> Unit) =
        api.createHostedServerEntry(serverId, rel, isDir, onResult)

    override fun rename(rel: String, newName: String, onResult: (Result<Any?>) -> Unit) =
        api.renameHostedServerPath(serverId, rel, newName, onResult)

    override fun delete(rel: String, onResult: (Result<Any?>) -> Unit) =
        api.deleteHostedServerPath(serverId, rel, onResult)

    override val labelRes: Int = R.string.hosted_server
}
