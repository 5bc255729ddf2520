/*
 * Lays out a single settings row: a Row whose modifier chain is built from the flags, a weighted
 * text column, an optional value, the caller's control, and an optional divider underneath. The
 * content slot is composed exactly once, either under the text or at the row's end, depending on
 * fullWidthControl.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.compose.theme.QkRadius
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 一行设置：左边标题与副标题，右边 content（开关、按钮、数值等）。
 * onClick 不为 null 时整行可点；showDivider 在行下画分隔线，组内最后一行传 false。
 * bordered 给整行加描边，selected 给整行加选中底色。
 * value 是右侧显示的当前值；fullWidthControl 时 content 放到文字下面占满整行（chip 组等）；
 * subtitleMono 用等宽字体显示副标题。
 */
@Composable
fun SettingsRow(
    title: String,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null,
    showDivider: Boolean = true,
    bordered: Boolean = false,
    selected: Boolean = false,
    value: String? = null,
    fullWidthControl: Boolean = false,
    subtitleMono: Boolean = false,
    content: @Composable () -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    // One shape serves both the border and the clip, so the outline and the clipped area match.
    val shape = RoundedCornerShape(QkRadius.small)
    Column(modifier = Modifier.fillMaxWidth()) {
        // Modifier order matters here. The bordered padding sits outside the outline. The final
        // padding sits inside the background and click area, so the whole padded row is tappable
        // and filled.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (bordered) {
                        // The clip comes before background and clickable, so the selected fill and
                        // the press feedback are cut to the rounded corners.
                        Modifier
                            .padding(horizontal = QkSpacing.xs, vertical = QkSpacing.xxs)
                            .border(BorderStroke(1.dp, colors.outlineVariant), shape)
                            .clip(shape)
                    } else {
                        // Without bordered, nothing is added, and the row's fill and click area
                        // run square to its edges.
                        Modifier
                    },
                )
                .then(if (selected) Modifier.background(colors.secondaryContainer) else Modifier)
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(horizontal = QkSpacing.md, vertical = QkSpacing.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 文字一栏占去右侧控件留下的宽度。
            Column(modifier = Modifier.weight(1f)) {
                // The title switches to onSecondaryContainer when selected, so it stays readable
                // on the selected background.
                Text(
                    text = title,
                    style = MaterialTheme.typography.bodyLarge,
                    color = if (selected) colors.onSecondaryContainer else colors.onSurface,
                )
                // 空副标题不占行。
                if (!subtitle.isNullOrEmpty()) {
                    // A monospace font is used when subtitleMono is true. Passing null keeps the
                    // font family from the bodySmall style.
                    Text(
                        text = subtitle,
                        style = MaterialTheme.typography.bodySmall,
                        color = colors.onSurfaceVariant,
                        fontFamily = if (subtitleMono) FontFamily.Monospace else null,
                    )
                }
                // In full-width mode the control sits inside the weighted column under the text.
                // It therefore spans only the width left over after the value text.
                if (fullWidthControl) {
                    Spacer(Modifier.height(QkSpacing.xs))
                    content()
                }
            }
            // This gap separates the text column from whatever follows it on the right.
            Spacer(Modifier.width(QkSpacing.xs))
            // A non-null value gets its own trailing gap before the control, so an empty string
            // still reserves that space.
            if (value != null) {
                Text(text = value, style = MaterialTheme.typography.bodyMedium, color = colors.onSurfaceVariant)
                Spacer(Modifier.width(QkSpacing.xs))
            }
            // In full-width mode the end of the row is left without a control, because content was
            // already placed under the text.
            if (!fullWidthControl) content()
        }
        // The divider is inset by md on both sides, so it lines up with the row's text rather than
        // the card's edges.
        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = QkSpacing.md),
                color = colors.outlineVariant,
            )
        }
    }
}
