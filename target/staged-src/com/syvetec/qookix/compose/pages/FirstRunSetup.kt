package com.syvetec.qookix.compose.pages

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing
import org.json.JSONObject

@Composable
internal fun FirstRunSetup(
    state: FirstRunUiState,
    onStart: () -> Unit,
    onDismiss: () -> Unit,
) {
    AnimatedVisibility(visible = state.visible, enter = fadeIn(), exit = fadeOut()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.5f))
                // 吞掉点击，避免触及下层交互
                .pointerInput(Unit) { detectTapGestures { /* absorb */ } },
            contentAlignment = Alignment.Center,
        ) {
            Card(
                modifier = Modifier
                    .fillMaxWidth(0.82f)
                    .padding(QkSpacing.xl),
                shape = MaterialTheme.shapes.large,
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            ) {
                // Scrolling keeps a long planned list or long failure details inside the card
                // instead of clipping them.
                Column(
                    modifier = Modifier
                        .padding(QkSpacing.xl)
                        .verticalScroll(rememberScrollState()),
                ) {
                    Text(
                        stringResource(R.string.first_run_title),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    Spacer(Modifier.height(QkSpacing.xs))
                    // 整体状态文案：错误优先，其次运行中、部分失败、完成、初始说明
                    val status = when {
                        // An error wins even while running, so a stale error hides the preparing
                        // text until the caller clears it.
                        state.error != null -> state.error
                        state.running -> stringResource(R.string.first_run_preparing)
                        // The count comes from failedIds, which holds only planned ids that
                        // matched. Failure strings that match no planned id are left out of it but
                        // still appear in the details list.
                        state.failedIds.isNotEmpty() -> stringResource(R.string.first_run_summary_partial, state.failedIds.size)
                        // Finished with failures never reaches here, because the partial summary
                        // above takes precedence.
                        state.finished -> stringResource(R.string.first_run_done)
                        else -> stringResource(R.string.first_run_intro)
                    }
                    Text(
                        status,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // 逐项状态：完成 / 失败 / 下载中 / 等待
                    if (state.planned.isNotEmpty()) {
                        Spacer(Modifier.height(QkSpacing.md))
                        Column(verticalArrangement = Arrangement.spacedBy(QkSpacing.xs)) {
                            state.planned.forEach { id ->
                                val itemState = when {
                                    // Done is checked before Failed, so an id in both lists shows
                                    // as done.
                                    id in state.doneIds -> ItemState.Done
                                    id in state.failedIds -> ItemState.Failed
                                    // While running, every unfinished item shows a spinner, not
                                    // just the one currently being installed.
                                    state.running -> ItemState.Running
                                    else -> ItemState.Pending
                                }
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    when (itemState) {
                                        ItemState.Done -> Text(
                                            "✓",
                                            color = MaterialTheme.colorScheme.primary,
                                            style = MaterialTheme.typography.titleMedium,
                                        )
                                        ItemState.Failed -> Text(
                                            "✕",
                                            color = MaterialTheme.colorScheme.error,
                                            style = MaterialTheme.typography.titleMedium,
                                        )
                                        // The spinner and the pending box share the 14dp size, so
                                        // item labels stay aligned across states.
                                        ItemState.Running -> CircularProgressIndicator(modifier = Modifier.size(14.dp), strokeWidth = 2.dp)
                                        ItemState.Pending -> Box(
                                            Modifier
                                                .size(14.dp)
                                                .background(MaterialTheme.colorScheme.outlineVariant, MaterialTheme.shapes.small),
                                        )
                                    }
                                    Spacer(Modifier.width(10.dp))
                                    Text(
                                        id,
                                        modifier = Modifier.weight(1f),
                                        color = MaterialTheme.colorScheme.onSurface,
                                        style = MaterialTheme.typography.bodyMedium,
                                    )
                                    // This label only marks the row. Retrying goes through the
                                    // button below, which calls onStart.
                                    if (itemState == ItemState.Failed) Text(
                                        stringResource(R.string.first_run_retry),
                                        color = MaterialTheme.colorScheme.error,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                            }
                        }
                    }
                    // 失败详情，仅在未运行时显示
                    if (!state.running && state.failureDetails.isNotEmpty()) {
                        Spacer(Modifier.height(QkSpacing.sm))
                        Column(verticalArrangement = Arrangement.spacedBy(QkSpacing.xs)) {
                            // Details are the raw strings from the result, shown as-is, including
                            // any reason after the full-width colon.
                            state.failureDetails.forEach {
                                Text(
                                    it,
                                    color = MaterialTheme.colorScheme.error,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                        }
                    }
                    if (state.running) {
                        Spacer(Modifier.height(QkSpacing.sm))
                        // Only completed items move the bar, so failures leave a gap. For example,
                        // 2 done of 5 planned gives 0.4.
                        val done = state.doneIds.size
                        val total = state.planned.size
                        if (total > 0) {
                            // 0 项时不渲染，避免除零得到 NaN
                            LinearProgressIndicator(
                                progress = { done.toFloat() / total },
                                modifier = Modifier.fillMaxWidth(),
                            )
                            Spacer(Modifier.height(QkSpacing.xs))
                            Text(
                                "$done / $total",
                                color = MaterialTheme.colorScheme.outline,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                    Spacer(Modifier.height(QkSpacing.lg))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // 运行中禁用关闭
                        TextButton(
                            onClick = onDismiss,
                            enabled = !state.running,
                        ) {
                            Text(
                                if (state.running) {
                                    stringResource(R.string.first_run_in_progress)
                                } else {
                                    stringResource(R.string.first_run_back_to_notes)
                                },
                            )
                        }
                        Spacer(Modifier.width(8.dp))
                        // 未运行且有失败项或错误时提供重试
                        if (!state.running && (state.failedIds.isNotEmpty() || state.error != null)) {
                            Button(onClick = onStart) { Text(stringResource(R.string.first_run_retry)) }
                        }
                    }
                }
            }
        }
    }
}

/** 安装结束后更新状态：解析结果中的 failed 列表，按是否命中把 planned 分为完成项与失败项；结果为异常时全部记为失败。 */
internal fun FirstRunUiState.afterInstall(planned: List<String>, result: Result<String>): FirstRunUiState {
    // 失败串命中某 id：精确相等，或全角冒号「：」之前的部分与 id 相等
    fun List<String>.hit(id: String) = any { it == id || it.substringBefore("：") == id }

    // Both branches set running to false and finished to true. If the JSON cannot be parsed or has
    // no "failed" array, the failed list is empty, so every planned id counts as done. On the
    // failure branch every planned id fails and the detail falls back to "未知错误" when the throwable
    // has no message.
    return result.fold(
        onSuccess = { json ->
            val failed = runCatching {
                // optJSONArray returns null when the key is missing or is not an array, and that
                // case is treated the same as no failures.
                val arr = JSONObject(json).optJSONArray("failed")
                // Blank entries are dropped so they never show as a detail line. An entry like
                // "fonts：timeout" marks id "fonts" as failed, and the full string is kept as its
                // detail.
                if (arr == null) emptyList()
                else buildList { for (i in 0 until arr.length()) add(arr.optString(i)) }.filter { it.isNotBlank() }
            }.getOrDefault(emptyList())
            copy(
                running = false,
                finished = true,
                doneIds = planned.filter { id -> !failed.hit(id) },
                failedIds = planned.filter { id -> failed.hit(id) },
                failureDetails = failed,
            )
        },
        // 结果为异常：全部项记为失败，异常信息作为失败详情
        onFailure = { t ->
            copy(running = false, finished = true, doneIds = emptyList(), failedIds = planned,
                failureDetails = listOf(t.message ?: "未知错误"))
        },
    )
}
