/*
 * Supplies RowScope content for the save-manifest-URL button as text only, with no icon beside the
 * label.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import com.syvetec.qookix.R

internal val PluginsPaneLambda5: @Composable
        RowScope.() -> Unit = {
    Text(text = stringResource(R.string.plugins_save_manifest_url))
}
