/*
 * Lays out one settings pane as a full-size scrolling Column: a heading first, then the caller's
 * content in the same column scope. Every child gets md spacing between it and the next.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 设置页的一个面板：标题加纵向滚动的内容，内容里一般是若干 SettingsGroup。
 */
@Composable
fun SettingsPane(
    title: String,
    content: @Composable ColumnScope.() -> Unit,
) {
    // 整个面板一起滚动，内容里不可再放 LazyColumn。
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(QkSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(QkSpacing.md),
    ) {
        // The title is the first child of the scrolling column, so it scrolls away with the
        // content rather than staying pinned.
        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface,
        )
        // Content runs in this ColumnScope, so each direct child it emits also gets the spacedBy
        // gap, and lg padding surrounds all of them.
        content()
    }
}
