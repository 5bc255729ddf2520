/*
 * Supplies RowScope content for a refresh button: a 16dp refresh icon, a 4dp gap and the localised
 * refresh label.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import com.syvetec.qookix.R

/**
 * The icon has no contentDescription because the label next to it already names the action, so a
 * screen reader announces it once.
 */
internal val PluginsPaneLambda2: @Composable
        RowScope.() -> Unit = {
    Icon(
        Icons.Filled.Refresh,
        contentDescription = null,
        modifier = Modifier.size(16.dp)
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(text = stringResource(R.string.plugins_refresh))
}
