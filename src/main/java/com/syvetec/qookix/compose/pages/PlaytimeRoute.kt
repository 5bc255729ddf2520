/*
 * Hosts the playtime page: a remembered QookixApi and MutableState feed PlaytimePage, and reload
 * fills that state. Loading starts once ready is true and again on each refresh. reload marks the
 * state as loading and requests playtimeStats. On success it stores the total, per-instance
 * entries sorted by most seconds and at most the last 30 daily entries; on failure it stores an
 * error message.
 */
package com.syvetec.qookix.compose.pages

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge

@Composable
fun PlaytimeRoute(bridge: RustBridge, ready: Boolean) {
    val context = LocalContext.current
    val api = remember(bridge) { QookixApi(bridge) }
    val state = remember { mutableStateOf(PlaytimeUiState()) }

    // The effect is keyed on ready, so the load runs when ready turns true rather than on every
    // recomposition.
    LaunchedEffect(ready) {
        if (!ready) return@LaunchedEffect
        reload(api, state, context)
    }

    PlaytimePage(
        state = state.value,
        onRefresh = { reload(api, state, context) },
    )
}

private fun reload(api: QookixApi, state: MutableState<PlaytimeUiState>, context: Context) {
    // copy keeps the previous lists visible while loading and clears any old error.
    state.value = state.value.copy(loading = true, error = null)
    api.playtimeStats { res ->
        res.onSuccess { obj ->
            val byInstance = mutableListOf<InstancePlaytimeUi>()
            val arr = obj.optJSONArray("byInstance")
            if (arr != null) {
                for (i in 0 until arr.length()) {
                    val o = arr.optJSONObject(i) ?: continue
                    val id = o.optString("id")
                    // A blank name falls back to the id.
                    val name = o.optString("name").ifBlank { o.optString("id") }
                    val seconds = o.optLong("seconds", 0L)
                    val lastPlayed = o.optLong("lastPlayed", 0L)
                    byInstance += InstancePlaytimeUi(id = id, name = name, seconds = seconds, lastPlayed = lastPlayed)
                }
            }
            byInstance.sortByDescending { it.seconds }

            val byDay = mutableListOf<DailyPlaytimeUi>()
            val arrDay = obj.optJSONArray("byDay")
            if (arrDay != null) {
                for (i in 0 until arrDay.length()) {
                    val o = arrDay.optJSONObject(i) ?: continue
                    byDay += DailyPlaytimeUi(day = o.optLong("day"), seconds = o.optLong("seconds", 0L))
                }
            }
            // Keeps the last 30 entries in response order; for example, 45 days yield entries 16
            // to 45.
            val lastDays = if (byDay.size > 30) byDay.takeLast(30) else byDay

            state.value = state.value.copy(
                loading = false,
                totalSeconds = obj.optLong("totalSeconds", 0L),
                byInstance = byInstance,
                byDay = lastDays,
            )
        }.onFailure { e ->
            state.value = state.value.copy(loading = false, error = context.getString(R.string.error_load_failed, e.message))
        }
    }
}
