/*
 * Renders the list entry at index as a full-width surface with medium shape that holds one plugin
 * row. It passes the delete callback and the shared UI state on to PluginsTabItemContent.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun LazyItemScope.PluginListItem(
  items: List<Any?>,
  onAskDeletePlugin: (InstalledPlugin) -> Unit,
  state: ServerDetailUiState,
  index: Int,
) {
  // The cast throws ClassCastException if the element at index is not an InstalledPlugin, so items
  // must hold only plugins.
  val plugin = items[index] as InstalledPlugin
  Surface(
    modifier = Modifier.fillMaxWidth(),
    shape = MaterialTheme.shapes.medium,
    color = MaterialTheme.colorScheme.surface,
  ) {
    PluginsTabItemContent(
      onAskDeletePlugin = onAskDeletePlugin,
      plugin = plugin,
      state = state,
    )
  }
}
