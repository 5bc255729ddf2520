package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 渲染引擎切换。
 */
@Composable
fun RendererPane(current: String, onChange: (String) -> Unit) {
    // The whole pane scrolls vertically, so both cards stay reachable when the renderer list is
    // taller than the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(QkSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(QkSpacing.md),
    ) {
        Card(
            Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.large,
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer),
        ) {
            Column(
                modifier = Modifier.padding(QkSpacing.md),
                verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
            ) {
                Text(
                    stringResource(R.string.settings_pane_renderer_card),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge,
                )
                Text(
                    stringResource(R.string.settings_pane_renderer_note),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                // There is one row per Renderer entry, in declaration order, so a new entry gets a
                // row with no other change here.
                Renderer.entries.forEach { r ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) gives the label column all the width the button leaves, which
                        // keeps the button at the row's end.
                        Column(modifier = Modifier.weight(1f)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(
                                    stringResource(r.labelRes),
                                    color = MaterialTheme.colorScheme.onSurface,
                                    fontWeight = FontWeight.Medium,
                                    style = MaterialTheme.typography.labelLarge,
                                )
                                // Only bundled entries get the extra tag after the label, and the
                                // 6dp spacer exists only when the tag is shown.
                                if (r.bundled) {
                                    Spacer(Modifier.width(6.dp))
                                    Text(
                                        stringResource(R.string.settings_pane_renderer_bundled_tag),
                                        color = MaterialTheme.colorScheme.tertiary,
                                        style = MaterialTheme.typography.labelSmall,
                                    )
                                }
                            }
                            Text(
                                stringResource(r.hintRes),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        // The active renderer's button is disabled, so onChange only fires with an
                        // id that differs from current. If current matches no entry, every button
                        // stays enabled.
                        TextButton(onClick = { onChange(r.id) }, enabled = current != r.id) {
                            Text(if (current == r.id) stringResource(R.string.settings_pane_renderer_using) else stringResource(R.string.settings_pane_renderer_use))
                        }
                    }
                }
            }
        }
        // An unknown current id gives null here, and then no hint card is shown.
        val cur = Renderer.entries.firstOrNull { it.id == current }
        // The download hint appears only when the selected renderer is not bundled, and it names
        // that renderer by its label.
        if (cur != null && !cur.bundled) {
            Card(
                Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.large,
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer),
            ) {
                Text(
                    text = stringResource(R.string.settings_pane_renderer_download_hint, stringResource(cur.labelRes)),
                    modifier = Modifier.padding(QkSpacing.sm),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
