/*
 * Renders the uninstall action as a 20dp delete icon tinted with the theme's error colour.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import com.syvetec.qookix.R

/**
 * This icon sets a contentDescription from the uninstall string because the lambda shows no text
 * label, so screen readers still announce the action.
 */
internal val PluginsPaneLambda6: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Delete,
        contentDescription = stringResource(R.string.plugins_uninstall),
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.error
    )
}
