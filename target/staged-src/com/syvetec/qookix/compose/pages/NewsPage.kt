package com.syvetec.qookix.compose.pages

import android.content.Context
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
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
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.QkImageWithSkeleton
import com.syvetec.qookix.compose.ui.SkeletonList

@Composable
private fun CenterBox(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

@Composable
internal fun NewsCard(ui: NewsItemUi, onClick: () -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(modifier = Modifier.padding(QkSpacing.sm)) {
            // A blank image url skips both the 160dp image and its spacer, so no empty gap is
            // left.
            if (ui.image.isNotBlank()) {
                QkImageWithSkeleton(
                    url = ui.image,
                    contentDescription = null,
                    cornerRadius = 10.dp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp),
                )
                Spacer(Modifier.height(QkSpacing.sm))
            }

            Text(
                text = ui.title,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface,
            )

            if (ui.description.isNotBlank()) {
                Spacer(Modifier.height(QkSpacing.xs))
                Text(
                    text = ui.description,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }

            Spacer(Modifier.height(QkSpacing.xs))
            // A date "D" and author "A" give "D · A". A blank author leaves just "D".
            val meta = buildString {
                append(ui.date)
                if (ui.author.isNotBlank()) {
                    append(" · ")
                    append(ui.author)
                }
            }
            Text(
                text = meta,
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.outline,
            )
        }
    }
}


@Composable
fun NewsPage(
    state: NewsUiState,
    onRefresh: () -> Unit,
    onOpen: (url: String) -> Unit,
) {
    Column(verticalArrangement = Arrangement.Top, modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = QkSpacing.md, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The button is disabled while a fetch is running, which stops a second fetch from
            // starting before the first ends.
            Button(onClick = onRefresh, enabled = !state.loading) {
                Text(stringResource(R.string.refresh))
            }
        }

        // The skeleton shows only on a first load. During a refresh the old items stay on screen,
        // because loadNews keeps them while loading.
        if (state.loading && state.items.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = QkSpacing.md),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SkeletonList(count = 4, itemHeight = 120.dp)
            }
        } else if (state.items.isEmpty()) {
            CenterBox {
                Text(
                    text = state.error ?: stringResource(R.string.no_news_state),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
            ) {
                // Keys must be unique within the list. Two items with the same url would make the
                // lazy list throw, so the parsed feed must not repeat urls.
                items(state.items, key = { it.url }) { item ->
                    NewsCard(ui = item, onClick = { onOpen(item.url) })
                }
            }
        }
    }
}

// 拉取新闻并解析为 NewsUiState
fun loadNews(
    bridge: RustBridge,
    previous: NewsUiState = NewsUiState(),
    onState: (NewsUiState) -> Unit,
) {
    // This overload passes no context, so failures report only the exception message.
    loadNews(null, bridge, previous, onState)
}

fun loadNews(
    context: Context?,
    bridge: RustBridge,
    previous: NewsUiState = NewsUiState(),
    onState: (NewsUiState) -> Unit,
) {
    // This keeps the previous items and clears any old error, so the list stays visible while the
    // refresh button is disabled.
    onState(previous.copy(loading = true, error = null))
    bridge.invoke("fetch_news") { res ->
        res.onSuccess { raw ->
            val items = parseNews(raw)
            // A successful fetch replaces the whole state, dropping the previous items and error.
            onState(NewsUiState(items = items, loading = false))
        }.onFailure { e ->
            val errorText = e.message ?: ""
            // Without a context there is no string template, so the raw exception message is used
            // as is.
            val formatted = context?.getString(R.string.news_fetch_failed_with_reason, errorText) ?: errorText
            // A failure restores the previous items and stores the error.
            onState(previous.copy(loading = false, error = formatted))
        }
    }
}
