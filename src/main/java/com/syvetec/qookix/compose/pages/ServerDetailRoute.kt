/*
 * Drives a server detail screen by keeping one ServerDetailUiState in Compose state, filling it
 * from asynchronous repo and api callbacks, and passing it with event callbacks to
 * ServerDetailPage. Each callback writes back through state.copy on the delegated state, so it
 * builds on whatever the state holds when the callback runs. Several effects feed that state once
 * the bridge is ready. They listen for stage events, do a one-time load of config, status, logs
 * and plugins, poll running status and logs every 2 seconds, and poll for a room code while
 * sharing is on. Room sharing claims TunnelSharing for this server before starting a tunnel and
 * releases it on stop, timeout or failure. The top bar actions are pushed to the host on every
 * composition and cleared when the route leaves.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.friendlyError
import com.syvetec.qookix.compose.bridge.requestBatteryUnrestricted
import com.syvetec.qookix.compose.bridge.suggestServerMemory
import com.syvetec.qookix.compose.bridge.updateHostedServer
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * Called with serverId of the server to show. bridgeReady gates every bridge call made by the
 * effects. setTopBarActions receives composable actions, or null when the route is disposed.
 */
@Composable
fun ServerDetailRoute(
    bridge: RustBridge,
    bridgeReady: Boolean,
    serverId: String,
    onBack: () -> Unit,
    onOpenFiles: () -> Unit,
    onCopyText: (String) -> Unit = {},
    setTopBarActions: ((@Composable () -> Unit)?) -> Unit = {},
) {
    // The api is rebuilt only when the bridge changes, and repo only when api changes. repo keeps
    // the context it was first created with.
    val api = remember(bridge) { QookixApi(bridge) }
    val context = LocalContext.current
    val repo = remember(api) { ServerDetailRepo(api, context) }
    // Keyed on serverId, so switching to another server starts from a fresh ServerDetailUiState.
    var state by remember(serverId) { mutableStateOf(ServerDetailUiState(serverId = serverId)) }

    // The listener is removed and re-added whenever bridge or serverId changes, so at most one
    // subscription per route is active.
    DisposableEffect(bridge, serverId) {
        val subscription = bridge.listen("server://stage") { payload ->
            val parsed = runCatching {
                // Any payload that fails to parse as JSON makes runCatching yield null, and that
                // event is dropped.
                JSONObject(payload.toString()).optString("id") to JSONObject(payload.toString()).optString("stage")
            }.getOrNull()
            if (parsed != null) {
                val (id, stage) = parsed
                // Stage events for other servers share the same channel and are ignored here.
                if (id == serverId) {
                    state = state.copy(stage = stage)
                }
            }
        }
        onDispose { bridge.unlisten(subscription) }
    }

    // Held outside state and merged into the copy passed to ServerDetailPage. The hosted-server
    // list lookup fills it in later.
    var serverName by remember(serverId) { mutableStateOf("") }

    // Stores at most the last 2000 log entries. It reports success or failure to onDone, which the
    // manual refresh action uses to pick its notice.
    fun refreshLogs(onDone: (Boolean) -> Unit = {}) {
        repo.loadLogs(serverId) { result ->
            result.fold(
                onSuccess = { logs ->
                    state = state.copy(logs = logs.takeLast(2000))
                    onDone(true)
                },
                onFailure = { onDone(false) },
            )
        }
    }

    // pluginsLoading is set before the request and cleared in both outcomes, so the loading flag
    // cannot stick on failure.
    fun refreshPlugins() {
        state = state.copy(pluginsLoading = true)
        repo.loadPlugins(serverId) { result ->
            state = result.fold(
                onSuccess = { plugins -> state.copy(plugins = plugins, pluginsLoading = false) },
                onFailure = { throwable ->
                    state.copy(
                        message = context.getString(R.string.server_plugin_load_failed, friendlyError(context, throwable)),
                        pluginsLoading = false,
                    )
                },
            )
        }
    }

    // Runs once the bridge becomes ready for this serverId. It looks up this server's name, port
    // and memory settings in the hosted-server list, and fetches suggested memory limits.
    LaunchedEffect(bridgeReady, serverId) {
        if (!bridgeReady) return@LaunchedEffect
        api.listHostedServers { result ->
            result.onSuccess { servers ->
                for (i in 0 until servers.length()) {
                    // Entries that are not JSON objects come back null from optJSONObject and are
                    // skipped.
                    val item = servers.optJSONObject(i)
                    if (item != null && item.optString("id") == serverId) {
                        serverName = item.optString("name")
                        // Absent keys fall back to port 25565, 1024 MB max and 512 MB min.
                        state = state.copy(
                            port = item.optInt("port", 25565),
                            maxMemoryMb = item.optInt("max_memory_mb", 1024),
                            minMemoryMb = item.optInt("min_memory_mb", 512),
                        )
                        // Only the first entry with a matching id is used.
                        break
                    }
                }
            }
        }
        // Both suggestions default to 0 when the keys are missing.
        api.suggestServerMemory { result ->
            result.onSuccess { value ->
                state = state.copy(
                    suggestedMinMemoryMb = value.optInt("minMemoryMb", 0),
                    suggestedMaxMemoryMb = value.optInt("maxMemoryMb", 0),
                )
            }
        }
    }

    // While sharing is on but no room code is known yet, poll for it for up to 45 seconds.
    LaunchedEffect(bridgeReady, serverId, state.shareOn, state.shareRoom, state.shareBusy) {
        // The effect restarts whenever shareOn, shareRoom or shareBusy changes. These guards make
        // it run only while sharing is on, no room code is known and no start or stop is in
        // flight.
        if (!bridgeReady) return@LaunchedEffect
        if (!state.shareOn || state.shareRoom.isNotBlank()) return@LaunchedEffect
        if (state.shareBusy) return@LaunchedEffect
        // Counts elapsed delay only. The extra wait for each poll callback is not added.
        var waited = 0L
        while (waited < 45000L) {
            delay(1500L)
            waited += 1500L
            var roomId = ""
            var done = false
            // The callback fills the locals for this round. A callback that arrives after the
            // inner wait gives up writes to a local the loop no longer reads.
            repo.pollRoom { room ->
                if (room.isNotBlank()) roomId = room
                done = true
            }
            // Wait up to 40 * 50 ms for the poll callback.
            var tries = 0
            // Waits at most 2000 ms for the callback. If it has not fired by then, the round
            // counts as no room.
            while (!done && tries < 40) {
                delay(50L)
                tries++
            }
            // Setting shareRoom changes an effect key, so even without the return the effect would
            // restart and stop at the guard.
            if (roomId.isNotBlank()) {
                state = state.copy(
                    shareRoom = roomId,
                    shareStatus = "",
                    notice = context.getString(R.string.server_detail_room_ready_notice),
                )
                return@LaunchedEffect
            }
        }
        // This is reached only after all 30 rounds (45000 / 1500) return no room. The tunnel is then
        // stopped and sharing switched off, which ends the polling.
        repo.stopShare { result ->
            result.onSuccess { TunnelSharing.release(serverId) }
        }
        // This switches sharing off at once, whatever stopShare returns. TunnelSharing is released
        // only if stopShare succeeds.
        state = state.copy(shareOn = false, shareStatus = context.getString(R.string.server_detail_room_timeout))
    }

    // One-time load once the bridge is ready. It reconciles tunnel ownership, then loads status,
    // logs, server properties and plugins.
    LaunchedEffect(bridgeReady, serverId) {
        if (!bridgeReady) return@LaunchedEffect
        // Only the modes "hosting" and "host-scanning" count as an active share. For any other
        // mode the share fields stay as they are.
        repo.tunnelState { mode, room ->
            if (mode != "hosting" && mode != "host-scanning") return@tunnelState
            // When another server holds the tunnel, this screen shows the owner's name and keeps
            // its own share switch off. Otherwise it takes over the claim and shows the current
            // room.
            if (TunnelSharing.ownedByOther(serverId)) {
                state = state.copy(
                    message = context.getString(R.string.server_detail_share_owned_by, TunnelSharing.ownerServerName),
                    shareOn = false,
                    shareRoom = "",
                )
            } else {
                // serverName may still be blank here because the list lookup runs in parallel, so
                // the untitled label is used instead.
                TunnelSharing.claim(serverId, serverName.ifBlank { context.getString(R.string.server_detail_untitled) })
                state = state.copy(shareOn = true, shareRoom = room)
            }
        }
        // Failure leaves the status fields unchanged and only sets an error message.
        repo.load(serverId) { result ->
            result
                .onSuccess { loaded ->
                    state = state.copy(
                        running = loaded.running,
                        coreInstalled = loaded.coreInstalled,
                        eulaAgreed = loaded.eulaAgreed,
                        exitNote = loaded.exitNote,
                        address = loaded.address,
                    )
                }
                .onFailure { throwable ->
                    state = state.copy(message = context.getString(R.string.server_detail_load_failed, friendlyError(context, throwable)))
                }
        }
        // Stores logs as returned. Later refreshes and polls keep only the last 2000.
        repo.loadLogs(serverId) { result ->
            result.onSuccess { logs -> state = state.copy(logs = logs) }
        }
        // loading is raised after the earlier requests are dispatched, and cleared by either
        // outcome of the properties load.
        state = state.copy(loading = true)
        repo.loadProperties(serverId) { result ->
            state = result.fold(
                onSuccess = { properties -> state.copy(properties = properties, loading = false) },
                onFailure = { throwable ->
                    state.copy(
                        message = context.getString(R.string.server_detail_load_config_failed, friendlyError(context, throwable)),
                        loading = false,
                    )
                },
            )
        }
        refreshPlugins()
    }

    // Counts poll rounds so that callbacks from an older round can be told apart.
    var pollSeq by remember(serverId) { mutableStateOf(0) }

    // Loops until the effect is cancelled by a change of bridgeReady or serverId, or by leaving
    // composition. The first poll happens 2 seconds after start.
    LaunchedEffect(bridgeReady, serverId) {
        if (!bridgeReady) return@LaunchedEffect
        while (true) {
            delay(2_000L)
            pollSeq++
            // Results from an older poll round are ignored.
            val seq = pollSeq
            repo.loadRuntime(serverId) { result ->
                result.onSuccess { (running, exitNote) ->
                    if (seq == pollSeq) {
                        state = state.copy(running = running, exitNote = exitNote)
                    }
                }
            }
            repo.loadLogs(serverId) { result ->
                result.onSuccess { logs ->
                    if (seq == pollSeq) {
                        state = state.copy(logs = logs.takeLast(2000))
                    }
                }
            }
        }
    }

    // Only failure is handled. The running flag is updated by the 2-second poll rather than here.
    val onStart: () -> Unit = {
        state = state.copy(message = null)
        repo.start(serverId) { result ->
            result.onFailure { e ->
                state = state.copy(
                    message = context.getString(R.string.server_detail_start_failed, e.message ?: context.getString(R.string.server_detail_unknown_error)),
                )
            }
        }
    }

    // Same pattern as onStart. The poll loop picks up the stopped state, and only a failure
    // message is set here.
    val onStop: () -> Unit = {
        state = state.copy(message = null)
        repo.stop(serverId) { result ->
            result.onFailure { e ->
                state = state.copy(
                    message = context.getString(R.string.server_detail_stop_failed, e.message ?: context.getString(R.string.server_detail_unknown_error)),
                )
            }
        }
    }

    // installingCore disables the top bar install button until the request finishes. On success
    // the status is reloaded so coreInstalled switches the button to start or stop.
    val onInstallCore: () -> Unit = {
        state = state.copy(installingCore = true, message = null)
        repo.installCore(serverId) { result ->
            result.fold(
                onSuccess = {
                    state = state.copy(installingCore = false, notice = context.getString(R.string.server_detail_core_installed_notice))
                    repo.load(serverId) { loadResult ->
                        loadResult.onSuccess { loaded ->
                            state = state.copy(
                                running = loaded.running,
                                coreInstalled = loaded.coreInstalled,
                                address = loaded.address,
                            )
                        }
                    }
                },
                onFailure = { e ->
                    state = state.copy(
                        installingCore = false,
                        message = context.getString(R.string.server_detail_install_core_failed, e.message ?: context.getString(R.string.server_detail_unknown_error)),
                    )
                },
            )
        }
    }

    // Runs after every successful recomposition, so the host always receives a lambda that reads
    // the current state.
    SideEffect {
        setTopBarActions {
            // Branch order matters. A missing core shows install even if running is true;
            // otherwise a running server shows stop, else start.
            when {
                !state.coreInstalled -> IconButton(onClick = onInstallCore, enabled = !state.installingCore) {
                    Icon(Icons.Filled.Add, contentDescription = null)
                }
                state.running -> IconButton(onClick = onStop) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
                else -> IconButton(onClick = onStart) {
                    Icon(Icons.Filled.PlayArrow, contentDescription = null)
                }
            }
        }
    }

    // Keyed on Unit, so it clears the top bar only when the route leaves composition, not on each
    // state change.
    DisposableEffect(Unit) {
        onDispose { setTopBarActions(null) }
    }

    // Callbacks are passed by position and must stay in the same order as ServerDetailPage's
    // parameters.
    ServerDetailPage(
        state.copy(serverName = serverName.ifBlank { context.getString(R.string.server_detail_untitled) }),
        { tab -> state = state.copy(tab = tab) },
        onBack,
        onStart,
        onStop,
        { input -> state = state.copy(commandInput = input) },
        {
            // Blank or whitespace-only input sends nothing. The input is cleared only after the
            // command is sent successfully.
            val command = state.commandInput.trim()
            if (command.isNotEmpty()) {
                // The quick-command callback after this one sends its argument untrimmed and
                // leaves commandInput alone.
                repo.sendCommand(serverId, command) { result ->
                    result.fold(
                        onSuccess = { state = state.copy(commandInput = "") },
                        onFailure = { e ->
                            state = state.copy(message = context.getString(R.string.server_detail_send_failed, e.message ?: ""))
                        },
                    )
                }
            }
        },
        { cmd ->
            repo.sendCommand(serverId, cmd) { result ->
                result.onFailure { e ->
                    state = state.copy(message = context.getString(R.string.server_detail_send_failed, e.message ?: ""))
                }
            }
        },
        onInstallCore,
        { repo.openDirectory(serverId) { } },
        onOpenFiles,
        { key, value ->
            repo.setProperty(serverId, key, value.toIntOrNull() ?: value) { result ->
                result.fold(
                    onSuccess = { properties -> state = state.copy(properties = properties) },
                    onFailure = { e -> state = state.copy(message = context.getString(R.string.server_detail_save_config_failed, e.message)) },
                )
            }
        },
        { key, checked ->
            repo.setProperty(serverId, key, checked) { result ->
                result.fold(
                    onSuccess = { properties -> state = state.copy(properties = properties) },
                    onFailure = { e -> state = state.copy(message = context.getString(R.string.server_detail_save_config_failed, e.message)) },
                )
            }
        },
        { agreed ->
            api.updateHostedServer(JSONObject().put("id", serverId).put("eula", agreed)) { result ->
                result.fold(
                    onSuccess = { state = state.copy(eulaAgreed = agreed) },
                    onFailure = { e -> state = state.copy(message = context.getString(R.string.server_detail_save_config_failed, e.message)) },
                )
            }
        },
        { enabled ->
            if (!state.shareBusy) {
                // While a start or stop is pending, toggles are ignored entirely, which prevents
                // overlapping share requests.
                if (!enabled) {
                    // On stop failure shareOn is left unchanged and only shareBusy is cleared, so
                    // the switch keeps showing sharing as on.
                    state = state.copy(shareBusy = true, shareStatus = "")
                    // The claim is released only after the tunnel stop succeeds.
                    repo.stopShare { result ->
                        result.fold(
                            onSuccess = {
                                TunnelSharing.release(serverId)
                                state = state.copy(
                                    shareOn = false,
                                    shareBusy = false,
                                    shareRoom = "",
                                    shareStatus = "",
                                    notice = context.getString(R.string.server_detail_share_stopped),
                                )
                            },
                            onFailure = { e ->
                                state = state.copy(
                                    message = context.getString(
                                        R.string.server_detail_share_stop_failed,
                                        e.message ?: context.getString(R.string.server_detail_unknown_error),
                                    ),
                                    shareBusy = false,
                                )
                            },
                        )
                    }
                } else if (!state.running) {
                    // Sharing is refused while the server is not running. shareOn is forced off
                    // and a hint is shown in shareStatus.
                    state = state.copy(shareOn = false, shareStatus = context.getString(R.string.server_detail_share_need_running))
                } else {
                    // shareRoom is cleared and shareBusy set, so the room poll effect stays idle
                    // until startShare succeeds. It then starts polling because shareOn is true
                    // and the room is blank.
                    state = state.copy(
                        message = null,
                        shareOn = true,
                        shareBusy = true,
                        shareRoom = "",
                        shareStatus = context.getString(R.string.server_detail_share_preparing),
                    )
                    // The claim is taken before startShare so that ownership checks see this
                    // server during startup.
                    TunnelSharing.claim(serverId, serverName.ifBlank { context.getString(R.string.server_detail_untitled) })
                    // Progress messages go to shareStatus. Success only clears shareBusy; the room
                    // code arrives through the poll loop. Failure turns sharing off and releases
                    // the claim.
                    repo.startShare(
                        serverId,
                        state.port,
                        serverName.ifBlank { context.getString(R.string.server_detail_untitled) },
                        { msg -> state = state.copy(shareStatus = msg) },
                        { result ->
                            result.fold(
                                onSuccess = { state = state.copy(shareBusy = false) },
                                onFailure = { e ->
                                    TunnelSharing.release(serverId)
                                    state = state.copy(
                                        shareStatus = e.message ?: context.getString(R.string.server_detail_share_failed),
                                        message = context.getString(
                                            R.string.server_detail_share_failed_reason,
                                            e.message ?: context.getString(R.string.server_detail_unknown_error),
                                        ),
                                        shareOn = false,
                                        shareBusy = false,
                                    )
                                },
                            )
                        },
                    )
                }
            }
        },
        { room ->
            if (room.isNotBlank()) {
                // A blank room code is neither copied nor announced.
                onCopyText(room)
                // The notice includes the room code that was copied.
                state = state.copy(notice = context.getString(R.string.server_detail_room_copied, room))
            }
        },
        { plugin ->
            state = state.copy(deletingPlugin = plugin.fileName, pendingPluginDelete = null)
            // pendingPluginDelete is cleared to close the confirmation, and deletingPlugin marks
            // the plugin while the request runs. On success the plugin list is reloaded from the
            // server.
            repo.deletePlugin(serverId, plugin.fileName) { result ->
                result.fold(
                    onSuccess = {
                        state = state.copy(
                            deletingPlugin = null,
                            notice = context.getString(R.string.server_detail_plugin_deleted, plugin.fileName),
                        )
                        refreshPlugins()
                    },
                    onFailure = { e ->
                        state = state.copy(
                            message = context.getString(R.string.server_detail_delete_plugin_failed, e.message),
                            deletingPlugin = null,
                        )
                    },
                )
            }
        },
        { plugin -> state = state.copy(pendingPluginDelete = plugin) },
        {
            // Copies the plugins folder path returned by the repo and shows it in a notice.
            repo.openFolder(serverId, "plugins") { result ->
                result.fold(
                    onSuccess = { path ->
                        onCopyText(path)
                        state = state.copy(notice = context.getString(R.string.server_detail_plugin_folder_copied, path))
                    },
                    onFailure = { e -> state = state.copy(message = context.getString(R.string.server_detail_plugin_folder_failed, e.message)) },
                )
            }
        },
        {
            // Shows a notice for both outcomes, chosen by the flag refreshLogs passes to onDone.
            refreshLogs { ok ->
                state = state.copy(notice = context.getString(if (ok) R.string.server_detail_logs_refreshed else R.string.server_detail_logs_refresh_failed))
            }
        },
        {
            // On failure the raw exception message becomes the screen message, which may be null.
            api.requestBatteryUnrestricted { result ->
                result.fold(
                    onSuccess = { state = state.copy(notice = context.getString(R.string.server_detail_request_battery)) },
                    onFailure = { e -> state = state.copy(message = e.message) },
                )
            }
        },
        { maxMb, minMb ->
            val clampedMin = minMb.coerceAtMost(maxMb)
            // The minimum is capped at the maximum, so max 1024 and min 2048 is sent as 1024/1024.
            // Stored values come from the response JSON and fall back to the values sent.
            repo.setMemory(serverId, maxMb, clampedMin) { result ->
                result.fold(
                    onSuccess = { json ->
                        state = state.copy(
                            maxMemoryMb = json.optInt("max_memory_mb", maxMb),
                            minMemoryMb = json.optInt("min_memory_mb", clampedMin),
                            notice = context.getString(R.string.server_detail_memory_saved),
                        )
                    },
                    onFailure = { e -> state = state.copy(message = context.getString(R.string.server_detail_memory_failed, e.message)) },
                )
            }
        },
        {
            // Leaves the screen only after deletion succeeds. On failure it stays and shows the
            // error.
            repo.deleteServer(serverId) { result ->
                result.fold(
                    onSuccess = { onBack() },
                    onFailure = { e -> state = state.copy(message = context.getString(R.string.server_detail_delete_failed, e.message)) },
                )
            }
        },
        { state = state.copy(notice = null) },
        { state = state.copy(message = null) },
        { state = state.copy(pendingPluginDelete = null) },
    )
}
