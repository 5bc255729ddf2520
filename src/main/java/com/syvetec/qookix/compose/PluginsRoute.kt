package com.syvetec.qookix.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.friendlyError
import com.syvetec.qookix.compose.bridge.getPluginManifestUrl
import com.syvetec.qookix.compose.bridge.optText
import com.syvetec.qookix.compose.bridge.setPluginEnabled
import com.syvetec.qookix.compose.bridge.setPluginManifestUrl
import com.syvetec.qookix.compose.bridge.uninstallPlugin
import com.syvetec.qookix.compose.pages.settings.PluginUi
import com.syvetec.qookix.compose.pages.settings.PluginsPane
import com.syvetec.qookix.compose.pages.settings.PluginsUiState
import org.json.JSONObject

@Composable
fun PluginsRoute(bridge: RustBridge, bridgeReady: Boolean) {
    val context = LocalContext.current
    val api = remember(bridge) { QookixApi(bridge) }
    // Starts as loading, and stays that way until bridgeReady triggers the first reload and the
    // plugin list answers.
    var state by remember { mutableStateOf(PluginsUiState(loading = true)) }

    DisposableEffect(bridge) {
        // runCatching drops payloads that fail to parse, leaving the state unchanged.
        val subscription = bridge.listen("plugin://progress") { payload ->
            runCatching {
                val o = JSONObject(payload.toString())
                // A missing done or total reads as 0. With total 0 the progress is 0 rather than a
                // division, and done 3 of total 4 gives 0.75.
                Triple(o.optString("message"), o.optInt("done", 0), o.optInt("total", 0))
            }.getOrNull()?.let { (message, done, total) ->
                state = state.copy(
                    installMessage = message,
                    installProgress = if (total > 0) done.toFloat() / total else 0f,
                )
            }
        }
        // The listener is removed when the bridge key changes or the route leaves composition, and
        // a new one is registered for a new bridge.
        onDispose { bridge.unlisten(subscription) }
    }

    // Clears any earlier error, then starts three requests without waiting between them. Each
    // callback copies the current state, so it overwrites only the fields it owns.
    fun reload() {
        state = state.copy(loading = true, error = null)
        // A failed status request is ignored, so ready keeps its previous value.
        api.getPluginSetupStatus { res ->
            res.getOrNull()?.let { s ->
                // Setup counts as done unless it is still needed and not dismissed.
                val ready = if (!s.has("needed") && !s.has("dismissed")) {
                    // Without needed or dismissed keys, a missing ready counts as true. For
                    // example, ready false with initialized false gives false, and initialized
                    // true gives true.
                    s.optBoolean("ready", true) || s.optBoolean("initialized", false)
                } else {
                    // Example: needed true and dismissed false gives false; a missing needed reads
                    // as false, which gives true.
                    !s.optBoolean("needed", false) || s.optBoolean("dismissed", false)
                }
                state = state.copy(ready = ready)
            }
        }
        // loading is cleared on both success and failure, before the result is examined.
        api.getPlugins { res ->
            state = state.copy(loading = false)
            res.fold(
                onSuccess = { arr ->
                    val plugins = buildList {
                        for (i in 0 until arr.length()) {
                            // Array entries that are not JSON objects are skipped.
                            val o = arr.optJSONObject(i) ?: continue
                            // A blank id falls back to the name, and the name falls back to the
                            // id, so an entry carrying only one of them still fills both fields.
                            val id = o.optString("id").ifBlank { o.optString("name") }
                            add(
                                PluginUi(
                                    id = id,
                                    name = o.optString("name").ifBlank { o.optString("id") },
                                    version = o.optText("version") ?: o.optText("installed_version") ?: "",
                                    description = o.optText("summary") ?: o.optText("description") ?: "",
                                    enabled = o.optBoolean("enabled", true),
                                ),
                            )
                        }
                    }
                    state = state.copy(plugins = plugins)
                },
                onFailure = { e ->
                    state = state.copy(
                        error = context.getString(R.string.plugins_read_failed_fmt, friendlyError(context, e)),
                    )
                },
            )
        }
        // A failed URL request leaves manifestUrl unchanged.
        api.getPluginManifestUrl { res ->
            res.getOrNull()?.let { state = state.copy(manifestUrl = it.toString()) }
        }
    }

    // Runs again each time bridgeReady changes. Only true triggers a load, so a change to false
    // keeps the last state.
    LaunchedEffect(bridgeReady) {
        if (bridgeReady) reload()
    }

    PluginsPane(
        state = state,
        onRefresh = {
            state = state.copy(busy = true)
            api.refreshPluginManifest { _ ->
                state = state.copy(busy = false)
                // The refresh result is ignored whether it succeeds or fails, and reload then
                // re-reads everything.
                reload()
            }
        },
        onInstallRecommended = {
            state = state.copy(busy = true)
            api.installRecommendedPlugins { res ->
                state = state.copy(busy = false)
                // The reload re-reads setup status, so its answer replaces the ready set just
                // below.
                reload()
                // reload clears error as soon as it starts, before this fold runs. An action error
                // set here therefore survives unless the later list fetch fails and replaces it.
                res.fold(
                    onSuccess = { state = state.copy(ready = true) },
                    onFailure = { e ->
                        state = state.copy(error = context.getString(R.string.plugins_action_failed_fmt, friendlyError(context, e)))
                    },
                )
            }
        },
        onTogglePlugin = { p, enabled ->
            val wasEnabled = p.enabled
            state = state.copy(plugins = state.plugins.map { if (it.id == p.id) it.copy(enabled = enabled) else it })
            api.setPluginEnabled(p.id, enabled) { res ->
                if (res.isFailure) {
                    // On failure, only this plugin is reverted, to the value captured before the
                    // toggle, and no error text is set.
                    state = state.copy(
                        plugins = state.plugins.map { if (it.id == p.id) it.copy(enabled = wasEnabled) else it },
                    )
                }
            }
        },
        onUninstallPlugin = { p ->
            api.uninstallPlugin(p.id) { res ->
                res.fold(
                    onSuccess = { state = state.copy(plugins = state.plugins.filter { it.id != p.id }) },
                    onFailure = { e ->
                        state = state.copy(error = context.getString(R.string.plugins_action_failed_fmt, friendlyError(context, e)))
                    },
                )
            }
        },
        onSaveManifestUrl = { url ->
            api.setPluginManifestUrl(url) { res ->
                res.fold(
                    onSuccess = { state = state.copy(manifestUrl = url) },
                    onFailure = { e ->
                        state = state.copy(error = context.getString(R.string.plugins_action_failed_fmt, friendlyError(context, e)))
                    },
                )
            }
        },
    )
}
