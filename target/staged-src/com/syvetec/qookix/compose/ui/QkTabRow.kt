package com.syvetec.qookix.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Labels are kept to one ellipsized line so tab height stays uniform.
 */
@Composable
private fun QkTab(selected: Boolean, onClick: () -> Unit, label: String) {
    Tab(
        selected = selected,
        onClick = onClick,
        text = {
            Text(
                text = label,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge
            )
        }
    )
}

@Composable
fun QkTabRow(
    labels: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
    minTabWidth: Int = 76,
) {
    // With no labels, nothing is drawn at all.
    if (labels.isEmpty()) return
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // maxWidth is in dp, so viewportWidth and minTabWidth are both dp counts. For example, 4
        // labels at 76 need 304, which fits a 360 dp screen, while 5 labels need 380 and switch to
        // scrolling.
        val viewportWidth = maxWidth.value
        val requiredWidth = labels.size * minTabWidth
        val containerColor = MaterialTheme.colorScheme.surface
        if (requiredWidth <= viewportWidth) {
            // Fixed TabRow splits the width evenly, so each tab gets at least minTabWidth here.
            TabRow(
                selectedTabIndex = selectedIndex,
                containerColor = containerColor
            ) {
                labels.forEachIndexed { index, label ->
                    QkTab(
                        selected = index == selectedIndex,
                        onClick = { onSelect(index) },
                        label = label
                    )
                }
            }
        } else {
            // The Box lets the fade be aligned over the row's end edge; it is declared after the
            // row so it draws on top.
            Box(modifier = Modifier) {
                ScrollableTabRow(
                    selectedTabIndex = selectedIndex,
                    containerColor = containerColor,
                    edgePadding = 8.dp
                ) {
                    labels.forEachIndexed { index, label ->
                        Box(modifier = Modifier.width(minTabWidth.dp)) {
                            QkTab(
                                selected = index == selectedIndex,
                                onClick = { onSelect(index) },
                                label = label
                            )
                        }
                    }
                }
                // Fade with an arrow at the end hints that more tabs can be scrolled into view
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .width(34.dp)
                        .height(48.dp)
                        .background(
                            Brush.horizontalGradient(
                                listOf(containerColor.copy(alpha = 0f), containerColor)
                            )
                        ),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowRight,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.75f)
                    )
                }
            }
        }
    }
}
