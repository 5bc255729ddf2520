/*
 * Supplies the text for a plugin's delete button, drawn in the theme's onError colour.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal object PluginDeleteButtonLabel {

    @Composable
    operator fun invoke(state: ServerDetailUiState, plugin: InstalledPlugin) {
        Text(
            text = if (state.deletingPlugin == plugin.fileName) {
                stringResource(R.string.server_detail_deleting_button)
            } else {
                stringResource(R.string.server_detail_delete_plugin_button)
            },
            color = MaterialTheme.colorScheme.onError,
        )
    }
}
