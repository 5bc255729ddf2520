package com.syvetec.qookix.compose.motion

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale

/**
 * - **Pressable** 为点按类控件提供按压反馈：
 *   - [pressAlpha]：按下淡出至 75%，80ms 缓动过渡
 *   - [pressScale]：按下收缩至 95%，恢复 150ms 缓动出；
 *     `small = true` 收缩至 90%
 * - **Selectable** 支撑组件选中态强调：[selectedScale] 将选中项缩放至 104%
 * - 共享状态：[rememberPressScale] 创建一个可与修改器配对复用的 [MutableInteractionSource]
 */

private const val PRESSED_ALPHA = 0.75f

private const val PRESSED_SCALE = 0.95f

private const val PRESSED_SCALE_SMALL = 0.9f

/**
 * 将计数值平滑过渡到新值，而非瞬间跳变。
 */
@Composable
fun animateCount(count: Float): Float =
    animateFloatAsState(
        targetValue = count,
        animationSpec = tween(300, easing = QookiX.easeOut),
        label = "count",
    ).value

/** 应用到任意 [Modifier]，需与对应的 [MutableInteractionSource] 配对使用。 */
fun Modifier.pressAlpha(interactionSource: MutableInteractionSource): Modifier = composed {
    // Passing the same source to pressScale keeps the fade and the shrink in step on one press.
    val pressed = interactionSource.collectIsPressedAsState().value
    val alpha by animateFloatAsState(
        // 按下与松手均使用 80ms 默认缓动
        targetValue = if (pressed) PRESSED_ALPHA else 1f,
        animationSpec = tween(durationMillis = 80),
        label = "pressAlpha",
    )
    this.alpha(alpha)
}

/** 按下缩放：按下 80ms、松手 150ms 的缓出动画。 */
fun Modifier.pressScale(
    interactionSource: MutableInteractionSource,
    small: Boolean = false,
): Modifier = composed {
    val pressed = interactionSource.collectIsPressedAsState().value
    // Duration follows the pressed state: pressing takes 80ms and releasing takes 150ms back to 1.
    val scale by animateFloatAsState(
        // 松手分支使用更长动画
        targetValue = if (pressed) {
            // Small controls shrink to 90% instead of 95%.
            if (small) PRESSED_SCALE_SMALL else PRESSED_SCALE
        } else {
            1f
        },
        animationSpec = tween(
            durationMillis = if (pressed) 80 else 150,
            easing = QookiX.easeOut,
        ),
        label = "pressScale",
    )
    this.scale(scale)
}

/**
 * 共享的 [MutableInteractionSource]，使多个 modifier 观察同一份按压状态。
 */
@Composable
fun rememberPressScale(): MutableInteractionSource =
    remember { MutableInteractionSource() }

/** 选中项强调放大。 */
fun Modifier.selectedScale(selected: Boolean): Modifier = composed {
    // Scaling is applied at draw time, so the item grows without moving its neighbours. A 100dp
    // item draws at 104dp and overlaps them.
    val scale by animateFloatAsState(
        targetValue = if (selected) 1.04f else 1f,
        animationSpec = tween(150, easing = QookiX.easeOut),
        label = "selectedScale",
    )
    this.scale(scale)
}
