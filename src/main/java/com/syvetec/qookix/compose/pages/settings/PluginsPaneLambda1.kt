/*
 * Supplies the header of the plugins card as a padded row: an icon, a fixed gap, then a column
 * with a bold title over a smaller summary. All three elements use onErrorContainer, which in
 * Material is the content colour for an errorContainer background.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Widgets

/**
 * 插件卡片头部: 图标、标题与说明。
 */
internal val PluginsPaneLambda1: @Composable ColumnScope.() -> Unit = {
    Row(
        Modifier
            .padding(QkSpacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative: a null contentDescription makes accessibility services skip it,
        // and the title text carries the meaning.
        Icon(
            imageVector = Icons.Filled.Widgets,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onErrorContainer,
        )
        // This 12dp gap is a literal value, not a QkSpacing token.
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all the width left after the icon and gap, so long
        // strings wrap instead of widening the row.
        Column(
            modifier = androidx.compose.ui.Modifier.weight(1f),
        ) {
            // The bold titleSmall title here over the bodySmall summary below sets the visual
            // hierarchy.
            Text(
                stringResource(R.string.qk_plugins_master_title),
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onErrorContainer,
                fontWeight = FontWeight.Bold,
            )
            // The smallest spacing token separates the title from the summary.
            Spacer(Modifier.height(QkSpacing.xxs))
            Text(
                stringResource(R.string.qk_plugins_master_summary),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onErrorContainer,
            )
        }
    }
}
