/*
 * Supplies RowScope content for a check-for-updates button, with the same refresh icon as the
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
 * The 18dp icon and 6dp gap are a little larger than the refresh label's 16dp and 4dp. The icon
 * stays undescribed because the text names the action.
 */
internal val PluginsPaneLambda3: @Composable
        RowScope.() -> Unit = {
    Icon(
        Icons.Filled.Refresh,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(text = stringResource(R.string.plugins_check_updates))
}
