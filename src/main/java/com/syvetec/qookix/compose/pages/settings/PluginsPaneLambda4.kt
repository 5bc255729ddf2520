/*
 * Provides the hint text for the plugin manifest URL field as a parameterless composable slot.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import com.syvetec.qookix.R

internal val PluginsPaneLambda4: @Composable () -> Unit = {
    Text(text = stringResource(R.string.plugins_manifest_url_hint))
}
