package com.syvetec.qookix.compose.pages

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.dismissPluginSetup
import com.syvetec.qookix.compose.bridge.optText
import org.json.JSONArray
import org.json.JSONObject

/// 首次安装弹窗容器。状态住这里。
@Composable
fun FirstRunSetupHost(bridge: RustBridge, bridgeReady: Boolean) {
    // Every callback replaces state.value with a copy, so each change triggers recomposition.
    val state = remember { mutableStateOf(FirstRunUiState()) }
    // 按插件 id 计数完成：进度事件 phase 为 done 时，按 id 找到显示名记入 doneIds。
    // id→显示名映射在 check 时建好。
    val idToName = remember { mutableStateOf<Map<String, String>>(emptyMap()) }

    DisposableEffect(bridge) {
        // Events are dropped when the payload is not valid JSON, the phase is not done, or the id
        // has no mapped name.
        val sub = bridge.listen("plugin://progress") { payload ->
            val obj = runCatching { JSONObject(payload.toString()) }.getOrNull() ?: return@listen
            if (obj.optString("phase") != "done") return@listen
            val display = idToName.value[obj.optString("id")] ?: return@listen
            // Repeated done events for one plugin are ignored, so each name appears in doneIds at
            // most once.
            if (display in state.value.doneIds) return@listen
            if (state.value.finished) return@listen
            // A done event also removes the name from failedIds, so a plugin listed as failed and
            // then reported done counts only as done.
            state.value = state.value.copy(
                doneIds = state.value.doneIds + display,
                failedIds = state.value.failedIds - display,
            )
        }
        // Removing the listener when the bridge changes stops events from an old bridge from
        // writing into this state.
        onDispose { bridge.unlisten(sub) }
    }

    // bridge 就绪后查一次。
    LaunchedEffect(bridgeReady) {
        // The effect reruns whenever bridgeReady changes, so each change to true runs another
        // check.
        if (!bridgeReady) return@LaunchedEffect
        check(bridge, state, idToName)
    }

    FirstRunSetup(
        state = state.value,
        onStart = {
            if (state.value.planned.isEmpty()) {
                // 没有待装插件：只重跑状态检查。
                state.value = state.value.copy(error = null)
                check(bridge, state, idToName)
            } else {
                // 按 planned 重新安装，清空上一轮的进度。
                state.value = state.value.copy(
                    running = true,
                    finished = false, doneIds = emptyList(), failedIds = emptyList(), failureDetails = emptyList(),
                    error = null,
                )
                val api = QookixApi(bridge)
                // planned is read after the reset above, and the same list is passed to
                // afterInstall for this round.
                val planned = state.value.planned
                api.installRecommendedPlugins { r -> state.value = state.value.afterInstall(planned, r.map { it.toString() }) }
            }
        },
        onDismiss = {
            QookixApi(bridge).dismissPluginSetup {}
            state.value = state.value.copy(visible = false)
        },
    )
}

private fun check(
    bridge: RustBridge,
    state: MutableState<FirstRunUiState>,
    idToName: MutableState<Map<String, String>>,
) {
    val api = QookixApi(bridge)
    // Every branch below sets checking back to false, including the failure path.
    state.value = state.value.copy(checking = true)
    api.getPluginSetupStatus { r ->
        r.onSuccess { obj ->
            val needed = obj.optBoolean("needed", false)
            val dismissed = obj.optBoolean("dismissed", false)
            val error = obj.optText("error")
            if (needed && !dismissed) {
                val arr = obj.optJSONArray("missing")
                val pairs = buildList {
                    if (arr != null) for (i in 0 until arr.length()) {
                        val m = arr.optJSONObject(i) ?: continue
                        // Entries with a blank name are skipped, while a blank id still adds the
                        // name to planned but leaves it out of idToName.
                        val n = m.optString("name"); if (n.isNotBlank()) add(m.optString("id") to n)
                    }
                }
                // toMap keeps the last name when an id repeats.
                idToName.value = pairs.filter { it.first.isNotBlank() }.toMap()
                val names = pairs.map { it.second }
                // 有缺失插件时直接进入安装；planned 为缺失插件的显示名。
                state.value = state.value.copy(
                    visible = true, checking = false, running = true, finished = false,
                    planned = names, error = null,
                )
                api.installRecommendedPlugins { r2 ->
                    state.value = state.value.afterInstall(names, r2.map { it.toString() })
                    // 安装后回查：needed 变 false 且无失败 → 延迟关窗；否则有错误就显示。
                    api.getPluginSetupStatus { post ->
                        post.onSuccess { o ->
                            val err = o.optText("error")
                            // The dialog closes only when the service no longer needs setup and no
                            // failure was recorded locally.
                            if (!o.optBoolean("needed", false) && state.value.failedIds.isEmpty()) {
                                // The hide runs on the main looper 1500 ms later.
                                Handler(Looper.getMainLooper()).postDelayed({ state.value = state.value.copy(visible = false) }, 1500)
                            } else if (err != null && state.value.failedIds.isEmpty()) {
                                state.value = state.value.copy(error = err)
                            }
                        }
                    }
                }
            } else if (error != null && !dismissed) {
                // 状态检查报错：再查插件列表；列表为空才显示错误，否则结束检查。
                api.getPlugins { p ->
                    val arr = p.getOrNull()
                    // A failed getPlugins call gives null and counts as an empty list, so the
                    // error is shown.
                    state.value = if ((arr?.length() ?: 0) == 0) {
                        state.value.copy(
                            visible = true, checking = false, running = false, finished = false,
                            planned = emptyList(), error = error,
                        )
                    } else {
                        state.value.copy(checking = false)
                    }
                }
            } else {
                state.value = state.value.copy(checking = false)
            }
        }
        // A failed status query leaves visible unchanged and only records the message.
        r.onFailure { state.value = state.value.copy(checking = false, error = it.message) }
    }
}
