/*
 * Renders the downloads page from a DownloadsUiState it is given: a two-tab row and, below it, a
 * scrolling list of task cards for the selected tab. It keeps no state of its own; tab switches,
 * cancels and clearing are only reported upward through the callbacks.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 下载/任务页：「进行中」与「已完成」两个 tab。进行中的任务可取消；已完成的可一键清除。
 * 进度、速度与剩余时间都在 [TaskCard] 里显示。
 */
@Composable
fun DownloadsPage(
    state: DownloadsUiState,
    onTabChange: (DownloadsTab) -> Unit,
    onCancel: (Long) -> Unit,
    onClearFinished: () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        // The selected index is the enum ordinal, so DownloadsTab must declare Active then
        // Finished in the same order as the two tabs below.
        TabRow(selectedTabIndex = state.tab.ordinal) {
            Tab(
                selected = state.tab == DownloadsTab.Active,
                onClick = { onTabChange(DownloadsTab.Active) },
                text = ComposableSingletonsDownloadsPage.lambda1,
            )
            Tab(
                selected = state.tab == DownloadsTab.Finished,
                onClick = { onTabChange(DownloadsTab.Finished) },
                text = ComposableSingletonsDownloadsPage.lambda2,
            )
        }
        // The list scrolls as one padded column inside the remaining space, with QkSpacing.xs
        // between cards.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(QkSpacing.md),
            verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
        ) {
            if (state.tab == DownloadsTab.Active) {
                // 没有进行中的任务时提示还可以从文件导入。
                if (state.active.isEmpty()) ComposableSingletonsDownloadsPage.lambda5()
                // Each card's cancel passes that task's id to onCancel.
                state.active.forEach { task -> TaskCard(task = task, onCancel = { onCancel(task.id) }) }
            } else {
                // The clear button appears only when there is something finished to clear, aligned
                // to the end.
                if (state.finished.isNotEmpty()) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                        OutlinedButton(onClick = onClearFinished, content = ComposableSingletonsDownloadsPage.lambda3)
                    }
                }
                // 已完成的任务不能再取消，卡片不显示取消按钮。
                state.finished.forEach { task -> TaskCard(task = task, onCancel = {}) }
            }
        }
    }
}
