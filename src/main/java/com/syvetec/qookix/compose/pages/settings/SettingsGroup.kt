/*
 * Builds a settings section: a Column with an optional header above a full-width rounded surface.
 * The caller's rows go into a plain Column inside that surface, so they stack top to bottom.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 设置分组：可选的组标题，下面是一张装着若干设置行的卡片。
 */
@Composable
fun SettingsGroup(
    title: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // A null title omits the header. An empty string still renders a Text, along with its
        // bottom padding.
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier.padding(start = QkSpacing.md, bottom = QkSpacing.xs),
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.primary,
            )
        }
        // The large shape and surfaceContainer color give all rows in the group one shared card
        // background.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.large,
            color = MaterialTheme.colorScheme.surfaceContainer,
        ) {
            // No padding or spacing is added here, so each row controls its own insets and
            // divider.
            Column(content = content)
        }
    }
}
