package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.compose.theme.QkSpacing

@Composable
fun PluginsTabItemContent(
  onAskDeletePlugin: (InstalledPlugin) -> Unit,
  plugin: InstalledPlugin,
  state: ServerDetailUiState,
) {
  // Keyed on both the callback and the plugin, so the click lambda stays the same across
  // recompositions and is rebuilt only when either one changes.
  val onClick = remember(onAskDeletePlugin, plugin) {
    {
      onAskDeletePlugin(plugin)
    }
  }
  Row(
    modifier = Modifier
      .padding(horizontal = QkSpacing.md, vertical = 10.dp),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // weight(1f) gives the text column the leftover width, so the button keeps its size and long
    // file names are cut with an ellipsis.
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Text(
        text = plugin.fileName,
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Medium,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.bodyLarge,
      )
      Text(
        text = ServerDetailRepo.fmtSize(plugin.sizeBytes),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
      )
    }
    // Disabled while any plugin is being deleted, not only this one.
    Button(
      onClick = onClick,
      enabled = state.deletingPlugin == null,
    ) {
      PluginDeleteButtonLabel(state, plugin)
    }
  }
}
