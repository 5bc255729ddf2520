package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.motion.pressScale
import com.syvetec.qookix.compose.theme.QkRadius
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 首页「当前选中实例」大卡片（图标 + 名称 + 启动主按钮 + 切换次按钮）。
 *
 * - 未选中时显示占位文字与「创建实例」按钮
 * - 选中后显示实例名 / 副标题，主按钮「启动」占满剩余宽度，启动中禁用
 * - 启动中且有进度时在底部显示线性进度条
 */
@Composable
fun CurrentInstanceCard(
    ui: InstanceUi?,
    launching: Boolean,
    launchStage: String? = null,
    launchProgress: Float = 0f,
    running: Boolean = false,
    onLaunch: () -> Unit,
    onSwitch: () -> Unit,
    onCreateInstance: () -> Unit = {},
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(QkRadius.card),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHigh),
    ) {
        Column(
            modifier = Modifier.padding(QkSpacing.lg),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (ui == null) {
                // 无实例：提示文字 + 「创建实例」按钮
                Text(
                    stringResource(R.string.card_instance_empty),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                )
                Spacer(modifier = Modifier.height(QkSpacing.md))
                Button(onClick = onCreateInstance) {
                    Text("创建实例")
                }
                // Ending the Column lambda here keeps the instance layout below from being
                // composed. Past this point ui is smart-cast to non-null.
                return@Column
            }
            Surface(
                modifier = Modifier
                    .size(96.dp)
                    .clip(RoundedCornerShape(QkRadius.card)),
                color = MaterialTheme.colorScheme.primaryContainer,
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Text(
                        text = iconGlyph(ui.name),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.displaySmall,
                    )
                }
            }
            Spacer(modifier = Modifier.height(QkSpacing.md))
            Text(
                text = ui.name,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.headlineSmall,
            )
            Spacer(modifier = Modifier.height(QkSpacing.xs))
            Text(
                text = ui.subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(QkSpacing.lg))
            // 底部：启动主按钮 + 切换按钮
            Row(verticalAlignment = Alignment.CenterVertically) {
                val interaction = remember { MutableInteractionSource() }
                // Clicks always go to onLaunch, even while running and the label reads "stop". The
                // caller has to choose between launching and stopping from its own state.
                // Disabling while launching stops repeated launch clicks.
                Button(
                    onClick = onLaunch,
                    modifier = Modifier
                        .weight(1f)
                        .height(56.dp),
                    enabled = !launching,
                    shape = MaterialTheme.shapes.extraLarge,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary,
                    ),
                    interactionSource = interaction,
                ) {
                    if (launching) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = MaterialTheme.colorScheme.onPrimary,
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Icon(
                            Icons.Filled.PlayArrow,
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    // 启动中优先显示当前步骤
                    val label = if (launching) {
                        launchStage ?: stringResource(R.string.btn_instance_launching)
                    } else if (running) {
                        stringResource(R.string.btn_instance_stop)
                    } else {
                        stringResource(R.string.btn_instance_launch)
                    }
                    Text(
                        label,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
                Spacer(modifier = Modifier.width(10.dp))
                Surface(
                    shape = MaterialTheme.shapes.extraLarge,
                    color = MaterialTheme.colorScheme.surfaceContainerHighest,
                ) {
                    // 56dp matches the launch button height so both sit level in the row.
                    IconButton(onClick = onSwitch, modifier = Modifier.size(56.dp)) {
                        Icon(
                            Icons.Filled.Menu,
                            contentDescription = stringResource(R.string.btn_instance_switch),
                        )
                    }
                }
            }
            // Progress starts at the default of 0f, so the bar stays hidden until the first
            // non-zero report. Before that only the spinner in the button shows. The value is
            // passed through unclamped.
            if (launching && launchProgress > 0f) {
                Spacer(modifier = Modifier.height(8.dp))
                LinearProgressIndicator(
                    progress = { launchProgress },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * 首页「最近使用实例」小卡（横向滚动条目）。
 *
 * 名称与副标题各最多一行，放不下显示省略号。
 */
@Composable
fun RecentInstanceCard(
    inst: InstanceUi,
    onClick: () -> Unit,
) {
    // The same source goes to both the Card and pressScale, so the scale animation follows presses
    // on the card itself.
    val interaction = remember { MutableInteractionSource() }
    Card(
        onClick = onClick,
        modifier = Modifier
            .width(150.dp)
            .pressScale(interaction),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer),
        interactionSource = interaction,
    ) {
        Column(modifier = Modifier.padding(QkSpacing.md)) {
            Surface(
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(QkRadius.medium)),
                color = MaterialTheme.colorScheme.secondaryContainer,
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Text(
                        text = inst.name.take(1).uppercase(),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
            }
            Spacer(modifier = Modifier.height(QkSpacing.sm))
            // 实例名只显示括号前的部分，如 "PCL1.20.1(fabric设置)" → "PCL1.20.1"
            val short = inst.name
                .substringBefore("（")   // 全角括号
                .substringBefore("(")  // 半角括号
                .trim()
            // A name that starts with a bracket, e.g. "(test)", cuts down to an empty string. In
            // that case the full name is shown instead.
            val finalName = if (short.isBlank()) inst.name else short
            Text(
                text = finalName,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = inst.subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * 首页区块标题（标题占满让按钮右对齐，不用 SpaceBetween）。
 */
@Composable
fun SectionTitle(text: String, actionText: String? = null, onAction: (() -> Unit)? = null) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f), // 占满剩余，把动作文字推到最右
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        // The action link only appears when both text and callback are given; either one alone is
        // ignored.
        if (actionText != null && onAction != null) {
            Text(
                text = actionText,
                modifier = Modifier
                    .clip(MaterialTheme.shapes.small)
                    .clickable(onClick = onAction)
                    .padding(horizontal = QkSpacing.xs, vertical = 4.dp),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

/** 取名字首字母做图标占位（无位图时用）。 */
private fun iconGlyph(name: String): String {
    val s = name.trim()
    // A name that is blank after trimming gets "?" instead of an empty badge.
    if (s.isEmpty()) return "?"
    // Skips leading digits and symbols, so "1.20.1 Fabric" shows "F".
    val first = s.firstOrNull { it.isLetter() }
    // No letter anywhere: fall back to the first two characters before the first dot, e.g.
    // "1.20.1" → "1", "12.5" → "12". A name starting with a dot, e.g. ".123", gives an empty
    // prefix, so "?" is shown. isLetter also accepts CJK characters, which uppercase() leaves
    // unchanged.
    return first?.toString()?.uppercase() ?: s.substringBefore('.').take(2).ifEmpty { "?" }
}
