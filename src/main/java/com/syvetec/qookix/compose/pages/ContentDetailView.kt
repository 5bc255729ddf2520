/*
 * Renders the content detail screen: a header row, a task list, a caller-supplied install panel,
 * and a Markdown body with translation controls. ContentDetailLayout chooses one of two layouts
 * from the scaled screen width. In both layouts it passes the same resolved body string and flags
 * to BodyToolbar, and then to either BodyContent (wide) or BodyInline (narrow). Each body view
 * picks, in fixed precedence, a loading row, an error row, an empty message or rendered Markdown.
 * All state arrives as parameters and every user action leaves through a callback, so the caller
 * owns loading, translation, reporting and cancellation. ContentDetailTopBar is independent and
 * shows the icon, the title and meta line, a wiki button and an install button.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MenuBook
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.mikepenz.markdown.coil3.Coil3ImageTransformerImpl
import com.mikepenz.markdown.m3.Markdown
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.QkImageWithSkeleton
import com.syvetec.qookix.compose.ui.scaledScreenWidthDp

/**
 * 内容详情布局层。
 *
 * 桌面 (>= 720dp)：双栏 —— 左 0.85 [任务列表 + 安装面板] + 竖分隔线 + 右 1.15 [工具栏 + 分隔线 + Body]；
 *                    body 加载自包含（{@code BodyContent} 跟随 [bodyLoading]/[bodyError] 内联出现）；
 * 窄屏 (< 720dp)：单 LazyColumn —— 任务→安装面板→分隔线/工具栏→Body 顺序纵向排列，body 内联入列表因为
 *                  LazyColumn 不允许嵌套 weight 滚动容器。
 */

// ── 桌面 / 窄屏入口 ──────────────────────────────────────────────────────────

@Composable
fun ContentDetailLayout(
    project: ProjectUi,
    detail: ContentDetailUi?,
    bodyLoading: Boolean,
    bodyError: String?,
    bodyZh: String?,
    showTranslation: Boolean,
    translating: Boolean,
    notice: String?,
    tasks: List<TaskUi>,
    installPanel: @Composable (Modifier) -> Unit,
    onRetryBody: () -> Unit,
    onTranslateBody: () -> Unit,
    onToggleTranslation: () -> Unit,
    onReportBadTranslation: () -> Unit,
    onReportStaleTranslation: () -> Unit,
    onCancelTask: (Long) -> Unit,
) {
    // The translation is used only when showTranslation is true and bodyZh is non-null; otherwise
    // the original is used, and a null detail or body becomes "", which both body views show as
    // the empty state. Example: showTranslation=true with bodyZh=null falls back to detail.body.
    val body: String = (bodyZh?.takeIf { showTranslation }) ?: detail?.body.orEmpty()
    // Resolved once here so both layout branches give BodyToolbar the same title.
    val bodyTitle = stringResource(R.string.detail_body_title)

    // A width of exactly 720 takes the two-column branch; anything smaller gets the single
    // scrolling list.
    if (scaledScreenWidthDp() >= 720f) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = QkSpacing.md, vertical = QkSpacing.sm),
        ) {
            // The weights split the row width left after the fixed divider in a 0.85 : 1.15 ratio,
            // so the left column gets 42.5% and the right column 57.5%.
            Column(modifier = Modifier.weight(0.85f).fillMaxHeight()) {
                // When there are no tasks, the title, cards and trailing spacer are all skipped,
                // and the install panel takes the whole column height.
                if (tasks.isNotEmpty()) {
                    SectionTitle(stringResource(R.string.detail_tasks_title))
                    tasks.forEach { t ->
                        TaskCard(t, onCancel = { onCancelTask(t.id) })
                    }
                    Spacer(Modifier.height(QkSpacing.xs))
                }
                // weight(1f) gives the install panel the height remaining below the task cards, so
                // the fillMaxSize it receives is bounded.
                Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    installPanel(Modifier.fillMaxSize())
                }
            }

            // 两栏之间的竖向分隔线
            Box(
                Modifier
                    .padding(horizontal = QkSpacing.sm)
                    .width(1.dp)
                    .fillMaxHeight()
                    .background(MaterialTheme.colorScheme.outlineVariant),
            )

            // The toolbar and divider keep their natural height, and the weighted BodyContent
            // below them takes the rest and scrolls on its own.
            Column(modifier = Modifier.weight(1.15f).fillMaxHeight()) {
                BodyToolbar(
                    title = bodyTitle,
                    hasTranslation = bodyZh != null,
                    showTranslation = showTranslation,
                    translating = translating,
                    hasBody = detail != null && !detail.body.isNullOrBlank(),
                    notice = notice,
                    onTranslateBody = onTranslateBody,
                    onToggleTranslation = onToggleTranslation,
                    onReportBadTranslation = onReportBadTranslation,
                    onReportStaleTranslation = onReportStaleTranslation,
                )
                // Separates the toolbar from the body; the narrow branch draws its divider above
                // the toolbar instead.
                HorizontalDivider()
                // body：自包含加载/错误/空
                BodyContent(
                    body = body,
                    bodyLoading = bodyLoading,
                    bodyError = bodyError,
                    onRetryBody = onRetryBody,
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                )
            }
        }
    } else {
        // 窄屏单列：body 嵌入 LazyColumn —— 不能再有 Column(weight) 这类滚动容器
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = QkSpacing.md,
                top = QkSpacing.sm,
                end = QkSpacing.md,
                bottom = QkSpacing.xl,
            ),
            verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
        ) {
            // Emits nothing when the task list is empty; otherwise it emits a title item plus one
            // item per task.
            taskItems(tasks, onCancelTask)
            // Fixed string keys keep these items' identity stable while task items above them
            // appear or disappear.
            item(key = "__install__") {
                // A fixed height of 460dp is given because a LazyColumn item has unbounded height,
                // so a fill-height panel could not size itself.
                installPanel(Modifier.fillMaxWidth().height(460.dp))
            }
            // The divider and toolbar share one item so they always scroll together. The xs and
            // xxs spacers add to the list's own xs spacing between items.
            item(key = "__body_header__") {
                Spacer(Modifier.height(QkSpacing.xs))
                HorizontalDivider()
                Spacer(Modifier.height(QkSpacing.xxs))
                BodyToolbar(
                    title = bodyTitle,
                    hasTranslation = bodyZh != null,
                    showTranslation = showTranslation,
                    translating = translating,
                    hasBody = detail != null && !detail.body.isNullOrBlank(),
                    notice = notice,
                    onTranslateBody = onTranslateBody,
                    onToggleTranslation = onToggleTranslation,
                    onReportBadTranslation = onReportBadTranslation,
                    onReportStaleTranslation = onReportStaleTranslation,
                )
            }
            // The body is a single item, so a long Markdown document scrolls as part of the outer
            // list.
            item(key = "__body__") {
                BodyInline(
                    body = body,
                    bodyLoading = bodyLoading,
                    bodyError = bodyError,
                    onRetryBody = onRetryBody,
                )
            }
        }
    }
}

// ── 顶栏：icon + 标题/作者 + [打开 WIKI] + [安装] ─────────────────────────────

@Composable
fun ContentDetailTopBar(
    icon: String,
    title: String,
    author: String,
    downloads: Long,
    canInstall: Boolean,
    installing: Boolean,
    onOpenWiki: () -> Unit,
    onInstall: () -> Unit,
) {
    // 同一行：图标 + 标题/作者 + 打开 WIKI 按钮 + 安装按钮
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A blank icon string is passed as null rather than as an empty string.
        QkImageWithSkeleton(
            icon.takeIf { it.isNotBlank() },
            null,
            Modifier.size(32.dp),
            6.dp,
        )
        Spacer(Modifier.width(QkSpacing.xs))
        // weight(1f) gives the text column only the width the buttons leave, so a long title or
        // meta line ellipsizes instead of pushing the buttons off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A blank author is dropped instead of leaving a stray separator.
            val authorStr = author.takeIf { it.isNotBlank() }
            // The download count appears only when it is greater than zero, so 0 shows no count.
            val downloadsStr = if (downloads > 0) {
                stringResource(R.string.detail_meta_downloads, fmtCount(downloads))
            } else null
            // Only non-null parts are joined with " · ". With both parts present you get "author ·
            // downloads"; with only downloads you get that part alone. With neither, the string is
            // empty and the meta Text is skipped.
            val meta = listOfNotNull(authorStr, downloadsStr).joinToString(" · ")
            if (meta.isNotEmpty()) {
                Text(
                    text = meta,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // 打开 WIKI：窄屏只显示图标（IconButton 圆形），宽屏图标 + 文案。
        if (scaledScreenWidthDp() < 600f) {
            // The icon-only variant carries the label as its contentDescription so it still has an
            // accessible name. Note that this breakpoint is 600, not the 720 that
            // ContentDetailLayout uses.
            IconButton(onClick = onOpenWiki) {
                Icon(
                    imageVector = Icons.Outlined.MenuBook,
                    contentDescription = stringResource(R.string.detail_open_wiki),
                )
            }
        } else {
            // Here the icon's description is null because the Text label next to it already names
            // the action.
            TextButton(onClick = onOpenWiki) {
                Icon(
                    Icons.Outlined.MenuBook, contentDescription = null,
                    modifier = Modifier.size(14.dp),
                )
                Spacer(Modifier.width(6.dp))
                Text(stringResource(R.string.detail_open_wiki))
            }
        }
        Spacer(Modifier.width(QkSpacing.xxs))
        Button(
            onClick = onInstall,
            enabled = canInstall && !installing,
        ) {
            // The spinner and its spacer are drawn only while installing, and the label switches
            // between the installing and install strings.
            if (installing) {
                CircularProgressIndicator(Modifier.size(14.dp), strokeWidth = 2.dp)
                Spacer(Modifier.width(6.dp))
            }
            Text(
                if (installing) stringResource(R.string.detail_installing)
                else stringResource(R.string.detail_install),
                maxLines = 1,
            )
        }
    }
}

// ── Body 相关：工具栏 / 内容区 / 加载/错误/空 ───────────────────────────────────

@Composable
private fun BodyToolbar(
    title: String,
    hasTranslation: Boolean,
    showTranslation: Boolean,
    translating: Boolean,
    hasBody: Boolean,
    notice: String?,
    onTranslateBody: () -> Unit,
    onToggleTranslation: () -> Unit,
    onReportBadTranslation: () -> Unit,
    onReportStaleTranslation: () -> Unit,
) {
    // The action row comes first, with an optional notice line underneath it.
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = QkSpacing.xxs)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weighted title pushes all the action buttons to the end of the row.
            SectionTitle(title, modifier = Modifier.weight(1f))
            // When the original body is missing or blank, no buttons are shown at all, even if a
            // translation exists.
            if (hasBody) {
                // Until a translation exists, only the translate button is shown. Once bodyZh is
                // non-null, the toggle and the two report buttons replace it, whichever text is
                // currently displayed.
                if (!hasTranslation) {
                    // Disabled while translating, so onTranslateBody cannot fire again until
                    // translating turns false.
                    TextButton(onClick = onTranslateBody, enabled = !translating) {
                        if (translating) {
                            CircularProgressIndicator(Modifier.size(14.dp), strokeWidth = 2.dp)
                            Spacer(Modifier.width(6.dp))
                        }
                        Text(
                            if (translating) stringResource(R.string.detail_body_translating)
                            else stringResource(R.string.detail_body_translate),
                        )
                    }
                } else {
                    // 已有译文：切换原文/译文 + 反馈错译 + 反馈译文过期
                    TextButton(onClick = onToggleTranslation) {
                        // The label names the view the tap switches to: while the translation is
                        // showing, it offers English.
                        Text(
                            if (showTranslation) stringResource(R.string.detail_action_show_english)
                            else stringResource(R.string.detail_action_show_translation),
                        )
                    }
                    TextButton(onClick = onReportBadTranslation) {
                        Text(stringResource(R.string.detail_action_report_bad_translation))
                    }
                    TextButton(onClick = onReportStaleTranslation) {
                        Text(stringResource(R.string.detail_action_report_stale_translation))
                    }
                }
            }
        }
        // The notice is shown whenever it is non-null, independent of hasBody and of the
        // translation state.
        if (notice != null) {
            Text(
                text = notice,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * 桌面：body 由外部 weight 一栏承载；正文放在自身的 LazyColumn 中滚动。
 */
@Composable
private fun BodyContent(
    body: String,
    bodyLoading: Boolean,
    bodyError: String?,
    onRetryBody: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Box takes the caller's weighted modifier, so each state is laid out inside the bounded
    // right-column area.
    Box(modifier = modifier) {
        // Precedence is loading, then error, then empty, then content. With bodyLoading true and
        // bodyError set, only the loading row is shown.
        when {
            bodyLoading -> {
                // This extra top padding exists only in the wide variant; BodyInline relies on the
                // list's item spacing.
                LoadingRow(stringResource(R.string.detail_body_loading), modifier = Modifier.padding(top = QkSpacing.sm))
            }
            bodyError != null -> ErrorRow(bodyError, onRetryBody)
            body.isBlank() -> EmptyBody()
            else -> {
                // Its own LazyColumn lets the body scroll inside the bounded column. The whole
                // document is a single item, so it is not split into lazily composed parts.
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    item(key = "__md__") {
                        Markdown(
                            content = body,
                            modifier = Modifier.fillMaxWidth(),
                            imageTransformer = Coil3ImageTransformerImpl,
                        )
                    }
                }
            }
        }
    }
}

/** 窄屏单列模式：body 直接铺在 LazyColumn 中（不能额外包滚动容器）。 */
@Composable
private fun BodyInline(
    body: String,
    bodyLoading: Boolean,
    bodyError: String?,
    onRetryBody: () -> Unit,
) {
    // Uses the same precedence as BodyContent, without a scroll container, because the enclosing
    // LazyColumn item already scrolls.
    when {
        bodyLoading -> LoadingRow(stringResource(R.string.detail_body_loading))
        bodyError != null -> ErrorRow(bodyError, onRetryBody)
        body.isBlank() -> EmptyBody()
        else -> {
            // 外层 LazyColumn 的 __body__ item 负责滚动，这里不再包一层滚动容器。
            Markdown(
                content = body,
                modifier = Modifier.fillMaxWidth(),
                imageTransformer = Coil3ImageTransformerImpl,
            )
        }
    }
}

/**
 * Shown for any blank body, including whitespace-only text, and for the "" produced when detail is
 * null.
 */
@Composable
private fun EmptyBody() {
    Text(
        text = stringResource(R.string.detail_body_empty),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/**
 * Shows the message verbatim in the error color, followed by a retry button that calls onRetry
 * directly.
 */
@Composable
private fun ErrorRow(message: String, onRetry: () -> Unit) {
    Column {
        Text(
            text = message,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.error,
        )
        Spacer(Modifier.height(QkSpacing.xxs))
        TextButton(onClick = onRetry) {
            Text(stringResource(R.string.detail_body_retry))
        }
    }
}

/**
 * The 14dp spinner with a 2dp stroke matches the inline spinners used by the install and translate
 * buttons.
 */
@Composable
private fun LoadingRow(text: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(Modifier.size(14.dp), strokeWidth = 2.dp)
        Spacer(Modifier.width(8.dp))
        Text(text = text, style = MaterialTheme.typography.bodySmall)
    }
}

// ── 工具 ─────────────────────────────────────────────────────────────────────

@Composable
internal fun SectionTitle(text: String, modifier: Modifier = Modifier) {
    // Marked internal so other files in this module can share the same bold titleSmall heading
    // style.
    Text(
        text = text,
        modifier = modifier,
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleSmall,
    )
}

/** 窄屏列表中的任务区：标题 + 每个任务一项。 */
private fun LazyListScope.taskItems(tasks: List<TaskUi>, onCancelTask: (Long) -> Unit) {
    // Mirrors the wide layout's task section, but as separate lazy items instead of a Column.
    if (tasks.isNotEmpty()) {
        item(key = "__tasks_title__") { SectionTitle(stringResource(R.string.detail_tasks_title)) }
        for (t in tasks) {
            // Keys come from task ids, so ids must be distinct within the list, because LazyColumn
            // requires unique keys.
            item(key = "__task_${t.id}__") {
                TaskCard(t, onCancel = { onCancelTask(t.id) })
            }
        }
    }
}
