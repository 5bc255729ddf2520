package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.QkAppear

/**
 * More page with vertical divided entry list.
 */
@Composable
fun MorePage(
    onOpenSkins: () -> Unit,
    onOpenNews: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenPlaytime: () -> Unit,
    showNews: Boolean = true,
) {
    // Order is fixed: skins, then news only when showNews is true, then playtime and settings.
    // With showNews false the list has three entries.
    val entries = listOf(
        MoreEntry("skins", R.string.page_skins, Icons.Filled.Person, onOpenSkins),
    ).let { list ->
        if (showNews) list + MoreEntry("news", R.string.page_news, Icons.Filled.Notifications, onOpenNews)
        else list
    } + listOf(
            MoreEntry("playtime", R.string.page_playtime, Icons.Filled.PlayArrow, onOpenPlaytime),
            MoreEntry("settings", R.string.page_settings, Icons.Filled.Settings, onOpenSettings),
        )

    // Vertical scroll keeps all rows reachable when they exceed the screen height.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(start = QkSpacing.md, top = 4.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        MoreEntryList(entries)
    }
}

/**
 * Entries inside one surface, separated by dividers.
 */
@Composable
fun MoreEntryList(
    entries: List<MoreEntry>,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.surfaceContainer,
    ) {
        Column {
            entries.forEachIndexed { index, entry ->
                QkAppear(index, "more") {
                    MoreRow(entry)
                }
                // Dividers go only between rows, so n entries get n - 1 dividers and none touches
                // the surface's bottom edge. An empty list draws no rows and no dividers.
                if (index != entries.lastIndex) {
                    HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                }
            }
        }
    }
}

@Composable
private fun MoreRow(entry: MoreEntry) {
    // Clickable comes before the padding, so the padded area is also part of the touch target.
    // Rows are at least 56dp tall.
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clickable(onClick = entry.onClick)
            .padding(horizontal = QkSpacing.md),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label text names the row, so neither icon carries a content description.
        Icon(
            entry.icon,
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.size(14.dp))
        // Weight 1 takes the leftover width and pushes the arrow to the far end.
        Text(
            stringResource(entry.labelRes),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
        // The auto-mirrored arrow flips in right-to-left layouts.
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
