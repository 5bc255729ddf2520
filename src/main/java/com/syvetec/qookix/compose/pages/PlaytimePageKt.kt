/*
 * Renders a playtime statistics screen from a PlaytimeUiState, with a title row and refresh button
 * always on top and one of four bodies below it. The body is a loading skeleton, an error with
 * retry, an empty hint, or a scrolling list. The list holds a total card, a daily bar chart built
 * from byDay, and one row per byInstance entry. The same onRefresh callback backs both the header
 * button and the retry button. fmtDuration turns second counts into localized text for the total
 * card and for each instance row.
 */
package com.syvetec.qookix.compose.pages

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.motion.QookiX
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.SkeletonList

/**
 * Holds no state of its own: everything shown comes from the state argument, and the only action
 * it exposes is the onRefresh callback.
 */
@Composable
fun PlaytimePage(
    state: PlaytimeUiState,
    onRefresh: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // 标题 + 刷新
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = QkSpacing.lg, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(R.string.playtime_title),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            // Disabled while state.loading is true, so onRefresh cannot be fired again from here
            // until the state reports loading has finished.
            ElevatedButton(
                onClick = onRefresh,
                enabled = !state.loading,
            ) {
                Icon(Icons.Default.Refresh,
                    contentDescription = stringResource(R.string.refresh_cd),
                    modifier = Modifier.size(20.dp),
                )
            }
        }

        when {
            // The branch order decides what shows. The skeleton appears only while loading with no
            // total yet. If loading with totalSeconds already above zero, the else branch runs, so
            // existing data stays visible during a refresh. An error is likewise shown only when
            // the total is zero and is ignored once any data exists.
            state.loading && state.totalSeconds == 0L -> {
                Column(
                    Modifier.padding(QkSpacing.lg)
                ) {
                    SkeletonList(3, itemHeight = 80.dp)
                }
            }
            // Reached only when the first branch did not match, so with a zero total this is the
            // not-loading case. For example, loading=false, totalSeconds=0 and error="x" shows the
            // error, while loading=true with the same values shows the skeleton.
            state.totalSeconds == 0L && state.error != null -> {
                Box(
                    Modifier
                        .fillMaxSize()
                        ,
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            state.error ?: "",
                            modifier = Modifier.padding(horizontal = 24.dp),
                            color = MaterialTheme.colorScheme.error,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Spacer(Modifier.height(QkSpacing.sm))
                        // Retry reuses onRefresh, so it behaves exactly like the header button.
                        OutlinedButton(
                            onClick = onRefresh,
                        ) { Text(stringResource(R.string.retry)) }
                    }
                }
            }
            // Zero total, not loading and no error: shows an empty-state title plus a hint line
            // instead of an empty list.
            state.totalSeconds == 0L -> {
                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            stringResource(R.string.playtime_empty),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        Spacer(Modifier.height(QkSpacing.xs))
                        Text(
                            stringResource(R.string.playtime_created_hint),
                            color = MaterialTheme.colorScheme.outline,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
            else -> {
                // Runs for any non-zero totalSeconds. The daily card and the per-instance section
                // are each added only when their list is non-empty, so the total card may stand
                // alone.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(20.dp),
                    verticalArrangement = Arrangement.spacedBy(QkSpacing.md),
                ) {
                    // ── Hero 总览卡 ──────────────────────
                    item {
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            shape = MaterialTheme.shapes.large,
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.primaryContainer
                            ),
                        ) {
                            Column(
                                modifier = Modifier.fillMaxWidth().padding(QkSpacing.xl),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Text(
                                    stringResource(R.string.playtime_total_label),
                                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                                    style = MaterialTheme.typography.labelMedium,
                                )
                                Spacer(Modifier.height(QkSpacing.xs))
                                // 总时长数字滚动到目标值
                                val animatedTotal by animateFloatAsState(
                                    targetValue = state.totalSeconds.toFloat(),
                                    animationSpec = tween(550, easing = QookiX.easeOut),
                                    label = "playtimeTotal",
                                )
                                // animatedTotal is a Float animated over 550 ms toward the new
                                // total and truncated back with toLong, so mid-animation frames
                                // show rounded-down totals. On the first composition it starts at
                                // the target, so it only rolls when the total changes.
                                Text(
                                    fmtDuration(LocalContext.current, animatedTotal.toLong()),
                                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.headlineMedium.copy(fontFamily = FontFamily.Monospace),
                                )
                            }
                        }
                    }

                    // ── 每日活动 ─────────────────────────
                    if (state.byDay.isNotEmpty()) {
                        item {
                            Card(
                                modifier = Modifier.fillMaxWidth(),
                                shape = MaterialTheme.shapes.medium,
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.surfaceContainer
                                ),
                            ) {
                                Column(modifier = Modifier.padding(QkSpacing.md)) {
                                    // The heading string is formatted with the number of entries
                                    // in byDay, not with a fixed day count.
                                    Text(
                                        stringResource(R.string.playtime_last_n_days, state.byDay.size),
                                        color = MaterialTheme.colorScheme.onSurface,
                                        fontWeight = FontWeight.Medium,
                                        style = MaterialTheme.typography.titleSmall,
                                    )
                                    Spacer(Modifier.height(QkSpacing.sm))
                                    // Only the seconds are passed and the order is preserved, so
                                    // bar i is drawn from byDay[i].
                                    DailyBars(state.byDay.map { it.seconds })
                                    Spacer(Modifier.height(QkSpacing.xxs))
                                    Text(stringResource(R.string.playtime_daily_caption),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.bodySmall)
                                }
                            }
                        }
                    }

                    // ── 分实例见 ─────────────────────────
                    if (state.byInstance.isNotEmpty()) {
                        item {
                            Text(
                                stringResource(R.string.playtime_by_instance),
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.titleSmall,
                            )
                        }
                        // Rows are keyed by id so each row keeps its identity across refreshes.
                        // Ids must be unique, because LazyColumn rejects duplicate keys.
                        items(state.byInstance, key = { it.id }) { sit ->
                            InstancePlaytimeRow(sit)
                        }
                    }
                }
            }
        }
    }
}

/** 极简条形图:用 Canvas 画一排小矩形 */
@Composable
private fun DailyBars(values: List<Long>) {
    // The guard is required because max() throws on an empty list.
    if (values.isEmpty()) return
    // Flooring the max at 1 prevents a division by zero when every value is 0.
    val max = values.max().coerceAtLeast(1L)
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(90.dp)
    ) {
        val n = values.size
        // The gap is a quarter of the per-bar slot, and the bars take the rest so that n bars and
        // n-1 gaps fill the width exactly. For example, width 300 and n=7 give gap ≈ 10.71 and
        // barW = (300 − 64.29)/7 ≈ 33.67, and 7×33.67 + 6×10.71 ≈ 300.
        val gap = size.width / n * 0.25f
        val barW = (size.width - gap * (n - 1)) / n
        // A fixed color literal, so the bars do not follow the theme's color scheme.
        val accent = Color(0xFFD0BCFF.toInt())
        values.forEachIndexed { i, v ->
            val h = (v.toFloat() / max.toFloat()) * size.height
            val x = i * (barW + gap)
            // Each bar's corner radius is a third of its width, so it scales with the number of
            // bars.
            drawRoundRect(
                color = accent,
                topLeft = Offset(x, size.height - h),
                size = Size(barW, h.coerceAtLeast(2f)),
                cornerRadius = CornerRadius(barW / 3f),
            )
        }
    }
}

/**
 * One instance row shows the name and an optional last-played line on the left, and the formatted
 * duration on the right.
 */
@Composable
private fun InstancePlaytimeRow(ui: InstancePlaytimeUi) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.surfaceContainer,
    ) {
        val context = LocalContext.current
        Row(
            modifier = Modifier.padding(QkSpacing.md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the name column whatever width is left after the spacer and
            // duration text. A long name is ellipsized to one line rather than pushing the
            // duration off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    ui.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The last-played line is added only when fmtRelative returns non-blank text, so
                // the row can collapse to the name alone.
                val ts = fmtRelative(context, ui.lastPlayed)
                if (ts.isNotBlank()) {
                    Text(
                        stringResource(R.string.playtime_last_played, ts),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            Spacer(Modifier.width(12.dp))
            Text(
                fmtDuration(LocalContext.current, ui.seconds),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium.copy(fontFamily = FontFamily.Monospace),
            )
        }
    }
}

/**
 * Maps a second count to one of five localized strings. Zero or negative gives the zero string and
 * 1 to 59 gives the under-a-minute string. Longer spans choose minutes only, whole hours, or hours
 * plus minutes, depending on which parts are non-zero.
 */
fun fmtDuration(context: Context, seconds: Long): String {
    if (seconds <= 0) return context.getString(R.string.playtime_zero)
    if (seconds < 60) return context.getString(R.string.playtime_under_minute)
    // Integer division drops leftover seconds: 125 s becomes minutes=2, hours=0, so the minutes
    // format shows 2.
    val minutes = seconds / 60
    val hours = minutes / 60
    val mins = minutes % 60
    // Worked cases: 7200 s gives minutes=120, hours=2, mins=0 and the hours-only format. 3725 s
    // gives minutes=62, hours=1, mins=2 and the hours-and-minutes format with 1 and 2.
    return when {
        hours == 0L -> context.getString(R.string.playtime_format_minutes, minutes)
        mins == 0L  -> context.getString(R.string.playtime_format_hours, hours)
        else        -> context.getString(R.string.playtime_format_hours_minutes, hours, mins)
    }
}
