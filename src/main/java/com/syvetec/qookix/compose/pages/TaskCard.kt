/*
 * Shows one task as a card built only from the TaskUi passed in, with no state of its own. A
 * full-width surface holds a header row, an optional message, a progress bar and an optional text
 * row, stacked top to bottom. The cancel button appears only while finished is false, and it
 * forwards to the caller's lambda.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 一个任务的进度卡片：标题、说明、进度条、进度与速度文字；未完成时可取消。
 * 取消只调用 onCancel，卡片的移除由提供任务列表的一方决定。
 */
@Composable
fun TaskCard(task: TaskUi, onCancel: () -> Unit) {
    // The scheme is read once here and reused for every color below, so all parts of the card
    // follow the same theme.
    val colors = MaterialTheme.colorScheme
    // The vertical xxs padding is outside the surface, which spaces stacked cards apart. The
    // medium shape and surfaceContainer color set the card's look.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = QkSpacing.xxs),
        shape = MaterialTheme.shapes.medium,
        color = colors.surfaceContainer,
    ) {
        Column(modifier = Modifier.padding(QkSpacing.md)) {
            // Vertical centering keeps the single-line title level with the taller cancel button.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // 标题占去其余宽度，过长时截成一行，不把取消按钮挤出去。
                Text(
                    text = task.title,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold,
                    color = colors.onSurface,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Once finished is true, both the spacer and the button are dropped, so the title
                // gets the whole row width.
                if (!task.finished) {
                    Spacer(Modifier.width(QkSpacing.xs))
                    TextButton(onClick = onCancel) { Text(stringResource(R.string.common_cancel)) }
                }
            }
            // isNotBlank also hides whitespace-only text, so no empty line takes space under the
            // title.
            if (task.message.isNotBlank()) {
                Text(
                    text = task.message,
                    style = MaterialTheme.typography.bodySmall,
                    // 停滞的任务用错误色提示。
                    color = if (task.stalled) colors.error else colors.onSurfaceVariant,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Spacer(Modifier.height(QkSpacing.xs))
            // Fraction is clamped into 0..1, so 1.3 draws a full bar and -0.2 draws an empty one.
            LinearProgressIndicator(
                progress = { task.fraction.coerceIn(0f, 1f) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp),
            )
            // 进度文字在左、速度在右；两者都空时整行不占位。
            if (task.progressText.isNotBlank() || task.speedText.isNotBlank()) {
                // This small gap exists only when the text row below is shown.
                Spacer(Modifier.height(QkSpacing.xxs))
                Row {
                    // The weight pushes the speed text to the right edge, even when progressText
                    // is empty.
                    Text(
                        text = task.progressText,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.labelSmall,
                        color = colors.onSurfaceVariant,
                    )
                    // With no weight, the speed text takes only its natural width at the end of
                    // the row.
                    Text(
                        text = task.speedText,
                        style = MaterialTheme.typography.labelSmall,
                        color = colors.onSurfaceVariant,
                    )
                }
            }
        }
    }
}
