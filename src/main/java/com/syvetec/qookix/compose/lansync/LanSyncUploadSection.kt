package com.syvetec.qookix.compose.lansync

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.lanUploadInstance
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.QkFeedback
import com.syvetec.qookix.compose.ui.QkSelectField
import com.syvetec.qookix.compose.ui.QkSelectOption
import org.json.JSONArray
import org.json.JSONObject

/**
 * 上传实例.
 *
 * 列出实例, 选一个, 点上传按钮触发 [lanUploadInstance], 并通过
 * "lan://progress" 事件显示打包 / 上传进度.
 */
@Composable
fun LanSyncUploadSection(
    api: QookixApi,
    bridge: RustBridge,
    params: LanSyncParams,
    modifier: Modifier = Modifier,
) {
    // Kept for string lookups inside the API and bridge callbacks, which run outside composition
    // where stringResource cannot be called.
    val ctx = LocalContext.current
    // Each entry is (id, label). The label falls back to the id when the name is blank.
    val instances = remember { mutableStateOf<List<Pair<String, String>>>(emptyList()) }
    // Starts true, so the first frames show the spinner until the first listInstances callback
    // arrives.
    val loading = remember { mutableStateOf(true) }
    val selectedInstanceId = remember { mutableStateOf<String?>(null) }
    val uploading = remember { mutableStateOf(false) }
    // Null hides every progress block. "pack", "upload" and "done" mirror the event phases and
    // pick the block drawn under the button.
    val uploadPhase = remember { mutableStateOf<String?>(null) }
    val uploadBytesDone = remember { mutableStateOf(0L) }
    val uploadBytesTotal = remember { mutableStateOf(0L) }
    val uploadPackedFiles = remember { mutableStateOf(0) }
    // Shared by list-load failures, start failures and error events. Where it shows depends on the
    // list: with no instances it replaces the picker and offers retry, otherwise it appears under
    // the button.
    val error = remember { mutableStateOf<String?>(null) }

    // Raises loading, then clears it as the first step of the callback, so both success and
    // failure end the spinner. It never clears error itself; the retry button does that before
    // calling.
    fun loadInstances() {
        loading.value = true
        api.listInstances { result ->
            loading.value = false
            result.onSuccess { arr ->
                val list = mutableListOf<Pair<String, String>>()
                for (i in 0 until arr.length()) {
                    // Entries that are not objects are skipped, and blank ids are dropped. For
                    // example, {"id":"","name":"A"} never appears, while {"id":"x1","name":""}
                    // becomes ("x1","x1").
                    val obj = arr.optJSONObject(i) ?: continue
                    val instanceId = obj.optString("id")
                    if (instanceId.isNotBlank()) {
                        list.add(instanceId to obj.optString("name").ifBlank { instanceId })
                    }
                }
                instances.value = list
                // 选中项为空或已不在列表中时, 改选第一个实例
                val sel = selectedInstanceId.value
                if (sel == null || list.none { it.first == sel }) {
                    // With an empty list this sets null, which keeps the upload button disabled.
                    selectedInstanceId.value = list.firstOrNull()?.first
                }
            }.onFailure { e ->
                error.value = e.message ?: ctx.getString(R.string.sync_err_upload)
            }
        }
    }

    // Keyed on host and port only, so changing either reloads the list, while a token change alone
    // does not.
    LaunchedEffect(params.host, params.port) {
        loadInstances()
    }

    // Keyed on bridge. A new bridge disposes the old subscription and listens on the new one, and
    // leaving composition unregisters it.
    DisposableEffect(bridge) {
        val sub = bridge.listen("lan://progress") { raw ->
            try {
                // Any parse failure or exception in this handler is swallowed by the empty catch
                // below, so a malformed event leaves all state unchanged.
                val json = JSONObject(raw.toString())
                // Events for other directions arrive on the same channel and are ignored here.
                if (json.optString("direction") != "upload") return@listen
                when (json.optString("phase")) {
                    "pack" -> {
                        uploadPhase.value = "pack"
                        // optInt yields 0 when "files" is missing.
                        uploadPackedFiles.value = json.optInt("files")
                    }
                    "upload" -> {
                        uploadPhase.value = "upload"
                        uploadBytesDone.value = json.optLong("bytesDone")
                        // Missing fields read as 0. A total of 0 makes the upload block fall back
                        // to an indeterminate bar.
                        uploadBytesTotal.value = json.optLong("bytesTotal")
                    }
                    "done" -> {
                        // After a successful start, only this event or "error" sets uploading back
                        // to false, so the button stays disabled until one of them arrives.
                        uploading.value = false
                        uploadPhase.value = "done"
                        QkFeedback.show(ctx.getString(R.string.sync_toast_upload_done))
                    }
                    "error" -> {
                        uploading.value = false
                        // A null phase hides the progress blocks. The message then shows under the
                        // button when instances are loaded.
                        uploadPhase.value = null
                        val msg = json.optString("message")
                        // An empty or missing message falls back to the generic upload error
                        // string.
                        error.value = if (msg.isBlank()) ctx.getString(R.string.sync_err_upload) else msg
                    }
                }
            } catch (_: Throwable) {}
        }
        onDispose { bridge.unlisten(sub) }
    }

    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Column(Modifier.padding(QkSpacing.md)) {
            Text(
                stringResource(R.string.sync_section_upload_title),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                stringResource(R.string.sync_section_upload_desc),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(QkSpacing.xs))
            // Branch order matters. Loading wins over everything, and an error replaces the picker
            // only while the list is empty, so an upload error with instances loaded shows below
            // the button instead.
            when {
                loading.value -> {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                        Spacer(Modifier.width(8.dp))
                        Text(
                            stringResource(R.string.sync_msg_load_instances),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
                error.value != null && instances.value.isEmpty() -> {
                    Column {
                        Text(
                            error.value.orEmpty(),
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        // Clearing error first means that if the reload succeeds with an empty
                        // list, the no-instances text shows instead of the old error.
                        OutlinedButton(onClick = {
                            error.value = null
                            loadInstances()
                        }) { Text(stringResource(R.string.sync_action_retry)) }
                    }
                }
                instances.value.isEmpty() -> {
                    Text(
                        stringResource(R.string.sync_msg_no_instances),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                else -> {
                    val options = instances.value.map { QkSelectOption(it.first, it.second) }
                    // 显示当前选中实例的名称, 找不到时为空
                    val selectedLabel = options.firstOrNull { it.key == selectedInstanceId.value }?.label ?: ""
                    // Disabled while uploading, so the selection cannot change in the middle of an
                    // upload.
                    QkSelectField(
                        stringResource(R.string.sync_field_instance),
                        selectedLabel,
                        options,
                        { selectedInstanceId.value = it },
                        enabled = !uploading.value,
                    )
                    Spacer(Modifier.height(QkSpacing.xs))
                    // The click resets the phase, error, file count and both byte counters before
                    // starting, so values from an earlier run never show for this one. It does
                    // nothing if no instance is selected.
                    Button(
                        onClick = {
                            val instanceId = selectedInstanceId.value ?: return@Button
                            uploading.value = true
                            uploadPhase.value = null
                            error.value = null
                            uploadPackedFiles.value = 0
                            uploadBytesDone.value = 0L
                            uploadBytesTotal.value = 0L
                            api.lanUploadInstance(params.host, params.port, params.token, instanceId) { result ->
                                result.onFailure { e ->
                                    uploading.value = false
                                    // A start failure ends the upload at once. The phase is
                                    // cleared and the message is shown under the button.
                                    uploadPhase.value = null
                                    error.value = e.message ?: ctx.getString(R.string.sync_err_upload)
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !uploading.value && selectedInstanceId.value != null,
                    ) {
                        // The spinner stays from the click until a done or error event, or a
                        // failed start, clears uploading.
                        if (uploading.value) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(14.dp),
                                strokeWidth = 2.dp,
                            )
                            Spacer(Modifier.width(6.dp))
                        }
                        Icon(
                            imageVector = Icons.Default.CloudUpload,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(stringResource(R.string.sync_action_upload))
                    }
                    // In the "pack" phase the byte total is not known yet, so only an
                    // indeterminate bar and the packed-file count are shown.
                    when (uploadPhase.value) {
                        "pack" -> {
                            Spacer(Modifier.height(QkSpacing.xs))
                            LinearProgressIndicator(Modifier.fillMaxWidth())
                            Text(
                                stringResource(R.string.sync_msg_pack_progress, uploadPackedFiles.value),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                        "upload" -> {
                            Spacer(Modifier.height(QkSpacing.xs))
                            // The check avoids dividing by zero. The fraction is clamped, so
                            // 1,572,864 of 3,145,728 gives 0.5, and a done count above the total
                            // still shows a full bar.
                            if (uploadBytesTotal.value > 0L) {
                                LinearProgressIndicator(
                                    progress = {
                                        (uploadBytesDone.value.toFloat() / uploadBytesTotal.value).coerceIn(0f, 1f)
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                )
                                Text(
                                    humanSize(uploadBytesDone.value) + " / " + humanSize(uploadBytesTotal.value),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                            } else {
                                LinearProgressIndicator(Modifier.fillMaxWidth())
                            }
                        }
                        "done" -> {
                            Spacer(Modifier.height(QkSpacing.xs))
                            // This stays visible until the next click resets the phase to null.
                            Text(
                                stringResource(R.string.sync_toast_upload_done),
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                    // Errors that arrive while the picker is visible, from a failed start or an
                    // error event, show here.
                    error.value?.let { msg ->
                        Spacer(Modifier.height(QkSpacing.xs))
                        Text(
                            msg,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Divides by 1024 until the value drops below 1024 or the unit reaches GB. For example, 512 gives
 * "512 B", 1536 gives "1.5 KB" and 5,368,709,120 gives "5.0 GB". Larger sizes stay in GB, so 2 TiB
 * shows as "2048.0 GB". Zero or negative input gives "0 B". format uses the default locale, so the
 * decimal separator can be a comma.
 */
private fun humanSize(b: Long): String {
    if (b <= 0) return "0 B"
    val units = arrayOf("B", "KB", "MB", "GB")
    var v = b.toDouble()
    var i = 0
    while (v >= 1024 && i < units.size - 1) { v /= 1024; i++ }
    return if (i == 0) "$b B" else "%.1f %s".format(v, units[i])
}
