package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

internal class GamePaneContent(    private val renderer: String,    private val onRendererChange: (String) -> Unit) {
    @Composable
    operator fun invoke() {
        // If the renderer id matches no Renderer entry, the generic hint is shown here and the raw
        // id is shown as the label.
        SettingsRow(stringResource(R.string.settings_renderer), (Renderer.entries.firstOrNull { it.id == renderer }?.let { stringResource(it.hintRes) }) ?: stringResource(R.string.settings_renderer_hint)) {
            Text(Renderer.entries.firstOrNull { it.id == renderer }?.let { stringResource(it.labelRes) } ?: renderer, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
        }
        // Scrolls horizontally so chips wider than the pane stay reachable.
        Row(modifier = Modifier.padding(horizontal = QkSpacing.md, vertical = 4.dp).horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs), verticalAlignment = Alignment.CenterVertically) {
            Renderer.entries.forEach { r ->
                val selected = renderer == r.id
                // Chips hold no state of their own. The caller must pass the new id back as
                // renderer, or the selection will not move.
                FilterChip(selected = selected, onClick = { onRendererChange(r.id) }, label = {
                    Text(stringResource(r.labelRes))
                })
            }
        }
    }
}
