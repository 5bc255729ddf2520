/*
 * Renders the home screen from a HomeUiState, choosing a layout by the scaled screen width. At 600
 * or more it uses two columns: the current-instance card on the left, and pinned, recent, task and
 * news sections on the right, each in its own vertical scroll. Below that it uses one scrolling
 * column: the same card first, then HomeSecondaryContent, which repeats those sections and adds
 * playtime. Each section appears only when its data is non-empty or positive. Item rows raise
 * events only through callbacks passed down from HomePage, and nothing here holds state beyond
 * scroll positions.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.QkAppear
import com.syvetec.qookix.compose.ui.scaledScreenWidthDp

/**
 * Stateless entry point. Everything it shows comes from state plus launchStage and launchProgress,
 * which arrive as separate parameters rather than inside state. Every user action is reported
 * through the callbacks, so the caller owns all navigation and launching.
 */
@Composable
fun HomePage(
    state: HomeUiState,
    onLaunch: () -> Unit,
    onCreateInstance: () -> Unit = {},
    onSwitchInstance: () -> Unit,
    onOpenInstance: (String) -> Unit,
    onOpenNews: () -> Unit,
    launchStage: String? = null,
    launchProgress: Float = 0f,
    onOpenTask: (Long) -> Unit = {},
) {
    val screenWidthDp = scaledScreenWidthDp()
    // The 600 breakpoint also sets the left column's width to 42% of the screen, clamped to
    // 300–420. At width 720 that gives 302.4, and at 1200 the 504 is cut to 420; the right
    // column's weight(1f) takes the rest.
    val isExpanded = screenWidthDp >= 600f

    if (isExpanded) {
        // ── 大屏 → 双栏 ──────────────────────────────────
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.Top,
        ) {
            // 左栏：启动卡片
            Column(
                modifier = Modifier
                    .width((screenWidthDp * 0.42f).coerceIn(300f, 420f).dp)
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
                    .padding(QkSpacing.lg),
                verticalArrangement = Arrangement.Top,
            ) {
                // Both layouts wrap the card the same way, with index 0 and animKey "home", so
                // either branch shows the card identically.
                QkAppear(index = 0, animKey = "home") {
                    // running is found by comparing the current instance's id with
                    // runningInstanceId, and this call is repeated verbatim in the narrow branch,
                    // so any change must be made in both places.
                    CurrentInstanceCard(
                        ui = state.current,
                        launching = state.launching,
                        launchStage = launchStage,
                        launchProgress = launchProgress,
                        running = state.current?.id == state.runningInstanceId,
                        onLaunch = onLaunch,
                        onSwitch = onSwitchInstance,
                        onCreateInstance = onCreateInstance,
                    )
                }
            }
            // 右栏：实例 / 任务 / 新闻（纵向滚动）
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
                    .padding(start = QkSpacing.lg, top = 20.dp, end = 20.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.spacedBy(QkSpacing.lg),
            ) {
                // In the wide layout, pinned instances scroll sideways in a LazyRow. They are
                // keyed by id, so each id must be unique within the list, because duplicate keys
                // in a lazy list throw at runtime.
                if (state.pinned.isNotEmpty()) {
                    SectionTitle(stringResource(R.string.home_pinned))
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(QkSpacing.sm)) {
                        // The index given to QkAppear is the item's position in its own list, so
                        // the first pinned card and the first recent card both get index 0.
                        itemsIndexed(state.pinned, key = { _, it -> it.id }) { index, instance ->
                            QkAppear(index = index, animKey = "home") {
                                RecentInstanceCard(
                                    inst = instance,
                                    onClick = { onOpenInstance(instance.id) },
                                )
                            }
                        }
                    }
                }
                // Recent instances use the same horizontal layout and id keys as pinned ones, so
                // the same uniqueness rule applies to state.recent.
                if (state.recent.isNotEmpty()) {
                    SectionTitle(stringResource(R.string.home_recently_played))
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(QkSpacing.sm)) {
                        itemsIndexed(state.recent, key = { _, it -> it.id }) { index, instance ->
                            QkAppear(index = index, animKey = "home") {
                                RecentInstanceCard(
                                    inst = instance,
                                    onClick = { onOpenInstance(instance.id) },
                                )
                            }
                        }
                    }
                }
                if (state.tasks.isNotEmpty()) {
                    SectionTitle(stringResource(R.string.home_tasks))
                    // The button TaskRow labels as cancel invokes onOpenTask with the task's id.
                    // This screen performs no cancellation itself and leaves that to the caller.
                    state.tasks.forEach { TaskRow(it, onCancel = { onOpenTask(it.id) }) }
                }
                // The news header carries a show-all action that calls onOpenNews, the only route
                // here to the news items beyond the first four.
                if (state.news.isNotEmpty()) {
                    SectionTitle(
                        text = stringResource(R.string.home_news),
                        actionText = stringResource(R.string.home_news_show_all),
                        onAction = onOpenNews,
                    )
                    // take(4) returns the whole list when it has fewer than four items, so short
                    // lists show in full.
                    state.news.take(4).forEach { item -> NewsRow(item) }
                }
            }
        }
    } else {
        // ── 小屏 → 单列 ──────────────────────────
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(QkSpacing.md),
            verticalArrangement = Arrangement.Top,
        ) {
            QkAppear(index = 0, animKey = "home") {
                CurrentInstanceCard(
                    ui = state.current,
                    launching = state.launching,
                    launchStage = launchStage,
                    launchProgress = launchProgress,
                    running = state.current?.id == state.runningInstanceId,
                    onLaunch = onLaunch,
                    onSwitch = onSwitchInstance,
                    onCreateInstance = onCreateInstance,
                )
            }
            // Keeps the card apart from the sections below it, because HomeSecondaryContent adds
            // no spacing before its first title.
            Spacer(Modifier.height(QkSpacing.lg))
            HomeSecondaryContent(
                state = state,
                onOpenInstance = onOpenInstance,
                onOpenNews = onOpenNews,
                onOpenTask = onOpenTask,
            )
        }
    }
}

/**
 * Emits its sections straight into the caller's Column, so scrolling, outer padding and the
 * vertical order all come from HomePage's narrow branch. Sections appear in a fixed order, pinned,
 * recent, tasks, news, playtime, and only playtime is absent from the wide layout.
 */
@Composable
private fun HomeSecondaryContent(
    state: HomeUiState,
    onOpenInstance: (String) -> Unit,
    onOpenNews: () -> Unit,
    onOpenTask: (Long) -> Unit = {},
) {
    if (state.pinned.isNotEmpty()) {
        SectionTitle(stringResource(R.string.home_pinned))
        // Unlike the wide layout, pinned cards stack vertically without QkAppear. Each card is
        // followed by a small spacer, including the last one.
        state.pinned.forEach { instance ->
            RecentInstanceCard(instance, onClick = { onOpenInstance(instance.id) })
            Spacer(Modifier.height(QkSpacing.sm))
        }
    }
    if (state.recent.isNotEmpty()) {
        SectionTitle(stringResource(R.string.home_recently_played))
        // Recent cards, by contrast, are wrapped in QkAppear with their list index but get no
        // spacer between them.
        state.recent.forEachIndexed { index, instance ->
            QkAppear(index = index, animKey = "home") {
                RecentInstanceCard(instance, onClick = { onOpenInstance(instance.id) })
            }
        }
    }
    if (state.tasks.isNotEmpty()) {
        SectionTitle(stringResource(R.string.home_tasks))
        state.tasks.forEach { TaskRow(it, onCancel = { onOpenTask(it.id) }) }
    }
    if (state.news.isNotEmpty()) {
        SectionTitle(
            text = stringResource(R.string.home_news),
            actionText = stringResource(R.string.home_news_show_all),
            onAction = onOpenNews,
        )
        // Matches the wide layout: at most four news rows, with the rest reachable through the
        // show-all action.
        state.news.take(4).forEach { item ->
            NewsRow(item)
        }
    }
    // Zero or negative totals hide the whole section, header included.
    if (state.playtimeSeconds > 0L) {
        SectionTitle(stringResource(R.string.home_playtime))
        PlaytimeCard(state.playtimeSeconds)
    }
}

@Composable
private fun NewsRow(news: NewsItemUi) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier.padding(QkSpacing.md),
        ) {
            Text(
                text = news.title,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(QkSpacing.xxs))
            Text(
                text = news.date,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.secondary,
            )
        }
    }
}

@Composable
private fun PlaytimeCard(playtimeSeconds: Long) {
    // Integer division drops leftover seconds. For 3725 seconds, hours = 3725 / 3600 = 1 and
    // minutes = (3725 % 3600) / 60 = 125 / 60 = 2, giving 1 h 2 min.
    val hours = playtimeSeconds / 3600
    val minutes = (playtimeSeconds % 3600) / 60
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Row(
            modifier = Modifier.padding(QkSpacing.md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.Schedule,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
            )
            Spacer(Modifier.width(12.dp))
            // Hours are shown only when at least one full hour has elapsed. For 3599 seconds,
            // hours is 0 and minutes is 59, so the minutes-only string is used.
            val timeText = if (hours > 0) {
                stringResource(R.string.home_playtime_hours_minutes, hours, minutes)
            } else {
                stringResource(R.string.home_playtime_minutes, minutes)
            }
            Text(
                text = timeText,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
            )
        }
    }
}

@Composable
private fun TaskRow(task: TaskUi, onCancel: () -> Unit = {}) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(modifier = Modifier.padding(QkSpacing.md)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = task.title,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Text(
                    text = task.progressText,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(Modifier.width(8.dp))
                OutlinedButton(onClick = onCancel) { Text(stringResource(R.string.common_cancel)) }
            }
            Spacer(Modifier.height(QkSpacing.xs))
            // Progress is given as a lambda that reads task.fraction, so the value is read when
            // the bar draws and is not captured once at composition.
            LinearProgressIndicator(
                progress = { task.fraction },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp),
            )
        }
    }
}
