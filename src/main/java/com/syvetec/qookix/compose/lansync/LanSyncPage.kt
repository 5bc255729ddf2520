package com.syvetec.qookix.compose.lansync

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.lanConnect
import com.syvetec.qookix.compose.bridge.lanDownloadInstance
import com.syvetec.qookix.compose.bridge.lanListInstances
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.QkFeedback
import org.json.JSONObject

/**
 * 局域网同步页：扫码或手动输入主机地址、端口与口令进行连接，列出对端实例、勾选后逐个下载，
 * 连接后同时显示上传区。下载进度订阅 `lan://progress`。
 */
@Composable
fun LanSyncRoute(bridge: RustBridge, onFallback: Boolean, onBack: () -> Unit) {
    // The API wrapper is rebuilt only when a different bridge instance is passed in.
    val api = remember(bridge) { QookixApi(bridge) }
    // Pending deep-link parameters are collected only while the lifecycle is active, so a link
    // that arrives in the background is applied on return.
    val deepLinkPending by LanSyncDeepLink.pending.collectAsStateWithLifecycle()

    /** 当前连接参数（主机、端口、口令）。 */
    var params by remember { mutableStateOf<LanSyncParams?>(null) }
    /** 已握手成功的设备信息。 */
    var deviceInfo by remember { mutableStateOf<LanDeviceInfo?>(null) }

    // True from the moment a handshake starts until its callback runs. It also blocks a second
    // handshake from starting meanwhile.
    var connecting by remember { mutableStateOf(false) }
    // A non-null value both shows the connect error screen and stops the handshake effect from
    // retrying on its own.
    var connectError by remember { mutableStateOf<String?>(null) }

    // A snapshot state list, so clearing it or adding to it recomposes the list. Because the fetch
    // effect only runs while it is empty, it also serves as a "not yet loaded" marker.
    val instances = remember { mutableStateListOf<LanInstanceUi>() }
    var instancesLoading by remember { mutableStateOf(false) }
    var instancesError by remember { mutableStateOf<String?>(null) }
    // Instance ids chosen for download. The set is replaced on each change, never mutated in
    // place, so Compose sees the new value.
    var selectedIds by remember { mutableStateOf(emptySet<String>()) }

    // While true, the progress view takes priority over every other screen state.
    var downloading by remember { mutableStateOf(false) }
    var progress by remember { mutableStateOf<DownloadProgress?>(null) }
    var errorMsg by remember { mutableStateOf<String?>(null) }
    /** 下载失败后重试时从这一项继续。 */
    var resumeIndex by remember { mutableStateOf(0) }
    // The 0-based position in the download queue that is currently shown. It reaches the queue
    // size after the last success.
    var currentIndex by remember { mutableStateOf(0) }
    // The size of the download queue, used to decide between the "n of total" title and the
    // instance-name title.
    var totalCount by remember { mutableStateOf(0) }
    // Chooses between the manual entry form and the QR scanner when nothing is connected.
    var showManualInput by remember { mutableStateOf(false) }
    // 递增后重新触发连接 / 拉取实例列表
    var connectAttempt by remember { mutableStateOf(0) }
    // Bumped by the refresh action so the fetch effect key changes and the effect can run again.
    var instancesReload by remember { mutableStateOf(0) }
    val context = LocalContext.current

    // ── 消费深链带来的连接参数 ─────────────────────────────────────────
    LaunchedEffect(deepLinkPending) {
        // A deep link is applied only when there is no active connection and no handshake in
        // flight, so it never replaces a session already in use.
        if (deepLinkPending != null && params == null && !connecting) {
            params = deepLinkPending
            // Clearing the shared pending value stops the same link from being applied again when
            // this effect re-runs.
            LanSyncDeepLink.pending.value = null
        }
    }

    // ── 有连接参数时握手 ───────────────────────────────────────────────
    LaunchedEffect(params, connectAttempt) {
        val p = params
        // The effect re-runs when `params` or `connectAttempt` changes. It only connects when no
        // device is known yet, no handshake is running and no error is showing. This is why retry
        // must clear `connectError` and `deviceInfo` before bumping the counter.
        if (p != null && deviceInfo == null && !connecting && connectError == null) {
            connecting = true
            // The result arrives through the callback, so `connecting` stays true until that
            // callback runs, whether it succeeds or fails.
            api.lanConnect(p.host, p.port, p.token) { result ->
                connecting = false
                result.onSuccess { json ->
                    val device = json.optString("device").ifBlank { "PC" }
                    // Setting `deviceInfo` triggers the list fetch effect below and switches the
                    // screen to the connected view.
                    deviceInfo = LanDeviceInfo(device, json.optString("version"))
                }.onFailure { e ->
                    connectError = e.message ?: context.getString(R.string.lan_sync_connect_failed)
                }
            }
        }
    }

    // ── 连接成功后拉实例列表 ─────────────────────────────────────────
    LaunchedEffect(deviceInfo, instancesReload) {
        val p = params
        // The list is fetched only for a connected device, only while no list is held and only
        // when no fetch is running. So a change to `instancesReload` has no effect while instances
        // are still present.
        if (deviceInfo != null && p != null && instances.isEmpty() && !instancesLoading) {
            instancesLoading = true
            instancesError = null
            api.lanListInstances(p.host, p.port, p.token) { result ->
                if (params !== p) return@lanListInstances
                instancesLoading = false
                result.onSuccess { array ->
                    instances.clear()
                    for (i in 0 until array.length()) {
                        val item = array.getJSONObject(i)
                        // `mc_version` is read first, with `mcVersion` as the fallback when it is
                        // blank. For example, an item with only `"mcVersion": "1.20.1"` still
                        // shows that version. Missing size or flag fields default to 0 or false.
                        instances.add(
                            LanInstanceUi(
                                item.optString("id"),
                                item.optString("name"),
                                item.optString("mc_version").ifBlank { item.optString("mcVersion") },
                                item.optString("loader"),
                                item.optLong("size_bytes"),
                                item.optBoolean("has_saves"),
                                item.optBoolean("has_mods"),
                            )
                        )
                    }
                }.onFailure { e ->
                    instancesError = e.message ?: context.getString(R.string.lan_sync_connect_failed)
                }
            }
        }
    }

    // ── lan://progress 监听 ────────────────────────────────────────────
    DisposableEffect(bridge) {
        val subscription = bridge.listen("lan://progress") { payload ->
            try {
                val json = JSONObject(payload.toString())
                val phase = json.optString("phase")
                // Each event replaces the whole progress value. Fields missing from the payload
                // become 0 or an empty string, while `message` stays null unless the key is
                // present.
                progress = DownloadProgress(
                    phase,
                    json.optString("instanceName"),
                    json.optLong("bytesDone"),
                    json.optLong("bytesTotal"),
                    if (json.has("message")) json.getString("message") else null,
                    json.optLong("speedBps"),
                )
                // An "error" phase ends the download view and shows the error screen with the
                // event message, or a generic fallback text. `resumeIndex` is left unchanged here.
                if (phase == "error") {
                    downloading = false
                    errorMsg = progress?.message ?: context.getString(R.string.lan_sync_connect_failed)
                }
            } catch (e: Exception) {
                // 单条无法解析的 payload 直接忽略
            }
        }
        // Unsubscribing on dispose stops the callback from writing state after the screen is gone,
        // or after the bridge instance changes.
        onDispose { bridge.unlisten(subscription) }
    }

    /** 下载所有勾选的实例，从 [resumeIndex] 开始逐个进行。 */
    fun startDownload() {
        // Without connection parameters, or with nothing selected, the call returns without
        // changing any state.
        val target = params ?: return
        // The queue follows the order of the instance list, not the order in which items were
        // ticked.
        val queue = instances.filter { it.id in selectedIds }
        if (queue.isEmpty()) return
        // The start index is clamped to the queue size. For example, with `resumeIndex` 3 and a
        // queue of 2, the start is 2, so `downloadNext` finishes at once and shows the all-done
        // message.
        val start = resumeIndex.coerceAtMost(queue.size)
        downloading = true
        errorMsg = null
        currentIndex = start
        totalCount = queue.size
        progress = null

        // Downloads run one at a time. Each success callback starts the next index, so at most one
        // `lanDownloadInstance` request from this loop is in flight.
        fun downloadNext(index: Int) {
            // Past the last item, the run ends: `resumeIndex` resets to 0 so the next run starts
            // from the top, a message reports the queue size and the selection is cleared.
            if (index >= queue.size) {
                downloading = false
                resumeIndex = 0
                QkFeedback.show(context.getString(R.string.lan_sync_all_done, queue.size))
                selectedIds = emptySet()
                return
            }
            val instance = queue[index]
            // The instance name is passed along with its id, alongside the target's host, port and
            // token.
            api.lanDownloadInstance(target.host, target.port, target.token, instance.id, instance.name) { result ->
                result.onSuccess {
                    val next = index + 1
                    currentIndex = next
                    downloadNext(next)
                }.onFailure { e ->
                    downloading = false
                    // The failed index is kept so Retry (which calls `startDownload` again)
                    // resumes at this item instead of repeating finished ones. For example, a
                    // failure at index 1 of 3 makes the next run start at 1.
                    resumeIndex = index
                    errorMsg = e.message ?: context.getString(R.string.lan_sync_connect_failed)
                }
            }
        }

        // The first step runs right away. Later steps run from the download callbacks.
        downloadNext(start)
    }

    Column(
        Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // When `onFallback` is false, only a centered spinner is shown, and the rest of the column
        // is skipped.
        if (!onFallback) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            return@Column
        }
        // Screen states are checked in a fixed priority: downloading, download error, connecting,
        // connect error, connected, manual entry, then the scanner. The first match wins.
        if (downloading) {
            DownloadProgressSection(progress, currentIndex, totalCount)
        } else if (errorMsg != null) {
            ErrorSection(
                errorMsg!!,
                onRetry = {
                    errorMsg = null
                    startDownload()
                },
                onBack = onBack,
            )
        } else if (connecting) {
            Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator()
                    Spacer(Modifier.height(12.dp))
                    Text(stringResource(R.string.lan_sync_connecting))
                }
            }
        } else if (connectError != null) {
            // Retry clears the error and the device, then bumps the attempt counter to rerun the
            // handshake. Back clears `params` and the error, which returns to the scanner or to
            // manual entry.
            ErrorSection(
                connectError!!,
                onRetry = {
                    connectError = null
                    deviceInfo = null
                    connectAttempt++
                },
                onBack = {
                    params = null
                    connectError = null
                },
            )
        } else if (deviceInfo != null) {
            val p = params
            val configuration = LocalConfiguration.current
            // Landscape here just means the width in dp is larger than the height in dp.
            val landscape = configuration.screenWidthDp > configuration.screenHeightDp
            val list: @Composable (Modifier) -> Unit = { m ->
                val info = deviceInfo
                if (info != null) {
                    Box(m) {
                        InstanceListSection(
                            info = info,
                            instances = instances,
                            selectedIds = selectedIds,
                            onSelect = { id ->
                                selectedIds = if (id in selectedIds) selectedIds - id else selectedIds + id
                            },
                            loading = instancesLoading,
                            error = instancesError,
                            onRefresh = {
                                instancesError = null
                                instancesReload++
                            },
                            onRetry = { startDownload() },
                            onDismiss = {
                                deviceInfo = null
                                params = null
                                connectError = null
                                instancesError = null
                                instancesLoading = false
                                instances.clear()
                                selectedIds = emptySet()
                            },
                        )
                    }
                }
            }
            // The upload section is captured with the `params` read during this composition and is
            // omitted if they are null.
            val upload: @Composable (Modifier) -> Unit = { m ->
                if (p != null) {
                    Box(m) {
                        LanSyncUploadSection(api, bridge, p)
                    }
                }
            }
            // In landscape, the list and the upload section share the width equally. In portrait,
            // the list takes the leftover height and the upload section keeps its natural height
            // below it.
            if (landscape) {
                Row(
                    Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(QkSpacing.sm),
                ) {
                    list(Modifier.weight(1f))
                    upload(Modifier.weight(1f))
                }
            } else {
                Column(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
                ) {
                    list(Modifier.weight(1f))
                    upload(Modifier.fillMaxWidth())
                }
            }
        } else if (showManualInput) {
            // Scrolling plus IME padding keep the form fields reachable while the keyboard is
            // open.
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).imePadding()) {
                ManualInputSection(
                    onSubmit = { host, port, token ->
                        params = LanSyncParams(host, port, token)
                        showManualInput = false
                    },
                    onCancel = { showManualInput = false },
                )
            }
        } else {
            // A scanned string is parsed as a deep-link URI. A valid one resets any earlier
            // session data and bumps `connectAttempt`, so the handshake effect runs even if the
            // same parameters are scanned again.
            ScannerSection(
                onScanned = { text ->
                    val parsed = LanSyncDeepLink.parse(Uri.parse(text))
                    if (parsed != null) {
                        // Clearing the pending deep link stops the deep-link effect from later
                        // overriding the scanned parameters.
                        LanSyncDeepLink.pending.value = null
                        deviceInfo = null
                        connectError = null
                        instances.clear()
                        selectedIds = emptySet()
                        params = parsed
                        connectAttempt++
                    } else {
                        // An unreadable code is shown through the connect error screen. Its Back
                        // action then returns to the scanner, because `params` is still null.
                        connectError = context.getString(R.string.lan_sync_bad_qr)
                    }
                },
                onCancel = { showManualInput = true },
            )
        }
    }
}

/** 下载进度：当前实例名或序号、字节进度、速度与剩余时间。 */
@Composable
private fun DownloadProgressSection(
    progress: DownloadProgress?,
    index: Int,
    total: Int,
) {
    // With more than one item, the title shows a 1-based count. For example, `index` 0 with
    // `total` 3 passes 1 and 3 to the string resource. Otherwise it names the current instance, or
    // uses an empty name before the first event.
    val title = if (total > 1) {
        stringResource(R.string.lan_sync_progress_count, index + 1, total)
    } else {
        stringResource(R.string.lan_sync_downloading, progress?.instanceName ?: "")
    }
    Text(
        text = title,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium,
    )
    val phase = progress?.phase
    when {
        // Byte details are shown only during the "download" phase and only once a progress event
        // exists.
        phase == "download" && progress != null -> {
            val bytesTotal = progress.bytesTotal
            val bytesDone = progress.bytesDone
            val speedBps = progress.speedBps
            // A known total gives a determinate bar. A total of 0 or less means the size is
            // unknown, so an indeterminate bar and the transferred bytes are shown instead.
            if (bytesTotal > 0L) {
                // For example, 25 of 100 bytes gives 0.25 and "25%". Clamping keeps the bar within
                // range if the bytes done ever exceed the total.
                val fraction = (bytesDone.toFloat() / bytesTotal).coerceIn(0f, 1f)
                LinearProgressIndicator(
                    progress = { fraction },
                    modifier = Modifier.fillMaxWidth(),
                )
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(
                        text = formatBytes(bytesDone) + " / " + formatBytes(bytesTotal),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Text(
                        text = "${(fraction * 100).toInt()}%",
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            } else {
                LinearProgressIndicator(Modifier.fillMaxWidth())
                Text(
                    text = "已传输 " + formatBytes(bytesDone),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            if (speedBps > 0L) {
                // The remaining time is shown only when bytes are still left of a known total. It
                // is the integer quotient of remaining bytes by `speedBps`. For example, 5,000,000
                // bytes left at 1,000,000 per second passes 5 to `formatEta`.
                val eta = if (bytesTotal > bytesDone && bytesTotal > 0L) {
                    " · 剩余 " + formatEta((bytesTotal - bytesDone) / speedBps)
                } else {
                    ""
                }
                Text(
                    text = formatBytes(speedBps) + "/s" + eta,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // Extraction has no byte counts, so only an indeterminate bar and a label are shown. Any
        // other phase, or no event yet, falls through to a bare indeterminate bar.
        phase == "extract" -> {
            LinearProgressIndicator(Modifier.fillMaxWidth())
            Text(
                text = stringResource(R.string.lan_sync_extracting),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        phase == "done" -> Text(
            text = stringResource(R.string.lan_sync_done),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
        )
        else -> LinearProgressIndicator(Modifier.fillMaxWidth())
    }
}

/** 错误标题、错误信息与重试 / 返回按钮。 */
@Composable
private fun ErrorSection(message: String, onRetry: () -> Unit, onBack: () -> Unit) {
    Text(
        text = stringResource(R.string.lan_sync_error_title),
        color = MaterialTheme.colorScheme.error,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium,
    )
    Text(
        text = message,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = onRetry, modifier = Modifier.weight(1f)) {
            Text(stringResource(R.string.common_retry))
        }
        OutlinedButton(onClick = onBack, modifier = Modifier.weight(1f)) {
            Text(stringResource(R.string.action_back))
        }
    }
}

/** 单个实例卡（可勾选）。 */
@Composable
private fun InstanceCard(instance: LanInstanceUi, selected: Boolean, onToggle: () -> Unit) {
    // The card colour mirrors the selection, so a ticked instance stands out even apart from its
    // checkbox.
    val containerColor = if (selected) {
        MaterialTheme.colorScheme.primaryContainer
    } else {
        MaterialTheme.colorScheme.surfaceVariant
    }
    Card(
        onClick = onToggle,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = containerColor),
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Tapping the card and tapping the checkbox both call the same toggle, so the two stay
            // in sync.
            Checkbox(checked = selected, onCheckedChange = { onToggle() })
            Spacer(Modifier.width(8.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    text = instance.name,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall,
                )
                Text(
                    text = "${instance.mcVersion} · ${instance.loader}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Each tag is added only when it applies, and the size is added only when it is
                // above 0. For example, saves with a size of 0 produce a single tag.
                val extra = buildList {
                    if (instance.hasSaves) add(stringResource(R.string.lan_sync_has_saves))
                    if (instance.hasMods) add(stringResource(R.string.lan_sync_has_mods))
                    if (instance.sizeBytes > 0L) add(formatBytes(instance.sizeBytes))
                }
                // If no tag applies, the extra line is left out entirely instead of being drawn
                // empty.
                if (extra.isNotEmpty()) {
                    Text(
                        text = extra.joinToString(" · "),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }
}

/** 已连接设备的实例列表（含勾选、下载按钮、断开按钮与加载 / 错误态）。 */
@Composable
private fun InstanceListSection(
    info: LanDeviceInfo,
    instances: List<LanInstanceUi>,
    selectedIds: Set<String>,
    onSelect: (String) -> Unit,
    loading: Boolean,
    error: String?,
    onRefresh: () -> Unit,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The header with device name, version and disconnect button is always shown. Below it,
    // loading, error, empty and list states are checked in that order.
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.lan_sync_connected, info.device),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                if (info.version.isNotBlank()) {
                    Text(
                        text = "QookiX ${info.version}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.lan_sync_disconnect))
            }
        }
        Text(
            text = stringResource(R.string.lan_sync_select),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )

        // A running fetch replaces the list area with a spinner.
        if (loading) {
            Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else if (error != null) {
            // Here Retry re-requests the list through `onRefresh`, and Back disconnects.
            ErrorSection(error, onRetry = onRefresh, onBack = onDismiss)
        } else if (instances.isEmpty()) {
            Text(
                text = stringResource(R.string.lan_sync_no_instances),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The selection is derived from the id set on each composition, so the card itself
                // keeps no state.
                items(instances) { instance ->
                    InstanceCard(instance, selected = instance.id in selectedIds) { onSelect(instance.id) }
                }
            }
            // The download button stays disabled until at least one instance is ticked. The
            // `onRetry` callback it calls starts or resumes the queued download.
            Button(
                onClick = onRetry,
                modifier = Modifier.fillMaxWidth(),
                enabled = selectedIds.isNotEmpty(),
            ) {
                Text(stringResource(R.string.lan_sync_download))
            }
        }
    }
}

/** 手动输入主机、端口与口令。 */
@Composable
private fun ManualInputSection(
    onSubmit: (String, Int, String) -> Unit,
    onCancel: () -> Unit,
) {
    var host by remember { mutableStateOf("") }
    // The port field starts with a default value and is kept as text so it can be edited freely.
    var portText by remember { mutableStateOf("8765") }
    var token by remember { mutableStateOf("") }

    Text(
        text = stringResource(R.string.lan_sync_manual_input),
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.headlineSmall,
    )
    OutlinedTextField(
        value = host,
        onValueChange = { host = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(R.string.lan_sync_host)) },
        singleLine = true,
    )
    // The error shows only for non-empty text outside 1..65535. Text too long for an `Int` parses
    // to null and counts as 0, so it is an error as well.
    val portError = portText.isNotBlank() && (portText.toIntOrNull() ?: 0) !in 1..65535
    // Non-digit characters are dropped as they are typed, so the text can only be empty or digits.
    OutlinedTextField(
        value = portText,
        onValueChange = { portText = it.filter { c -> c.isDigit() } },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(R.string.lan_sync_port)) },
        isError = portError,
        singleLine = true,
    )
    OutlinedTextField(
        value = token,
        onValueChange = { token = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(R.string.lan_sync_token)) },
        singleLine = true,
    )
    // The button is enabled only with a non-blank host and token and a port in 1..65535. The click
    // re-parses the port and passes the host and token trimmed.
    Button(
        onClick = {
            val port = portText.toIntOrNull()
            if (port != null) {
                onSubmit(host.trim(), port, token.trim())
            }
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = host.isNotBlank() && token.isNotBlank() &&
            (portText.toIntOrNull() ?: 0) in 1..65535,
    ) {
        Text(stringResource(R.string.lan_sync_connect))
    }
    // Cancel hides the form and returns to the scanner.
    TextButton(onClick = onCancel, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.lan_sync_scan))
    }
}

/** 扫码：提示文字、[LanSyncScanner] 与切换到手动输入的按钮。 */
@Composable
private fun ScannerSection(onScanned: (String) -> Unit, onCancel: () -> Unit) {
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            text = stringResource(R.string.lan_sync_desc),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The scanner fills the space left between the hint text and the button, clipped to
        // rounded corners.
        Box(Modifier.fillMaxWidth().weight(1f).clip(RoundedCornerShape(16.dp))) {
            LanSyncScanner(onScanned)
        }
        OutlinedButton(onClick = onCancel, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.lan_sync_manual_input))
        }
    }
}
