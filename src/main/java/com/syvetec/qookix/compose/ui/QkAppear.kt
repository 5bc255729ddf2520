/*
 * Fades a list item in while it slides up 16 dp, and each index starts 40 ms after the one before
 * it. A process-wide set records every key and index pair whose animation finished, so an item
 * that is composed again starts fully shown.
 */
package com.syvetec.qookix.compose.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

// 已播过入场动画的 "animKey#index"，同一页返回时不再重播。
private val playedAppear = mutableSetOf<String>()

/**
 * 列表项入场：淡入并上移，按 index 依次错开。每个 animKey 下的每个 index 只播一次。
 */
@Composable
fun QkAppear(
    index: Int,
    animKey: String,
    content: @Composable () -> Unit,
) {
    val id = "$animKey#$index"
    val progress = remember(id) { Animatable(if (id in playedAppear) 1f else 0f) }
    LaunchedEffect(id) {
        // Only an item that is not yet fully shown animates. With index 3 it waits 120 ms, with
        // index 20 it is capped at 8 and waits 320 ms, and then it runs for 240 ms.
        if (progress.value < 1f) {
            // 错开上限 8 项，长列表后面的项不必久等。
            delay(index.coerceIn(0, 8) * 40L)
            progress.animateTo(1f, tween(durationMillis = 240))
        }
        // The pair is recorded only after the animation ends; if the item leaves composition
        // mid-animation, cancellation skips this line and the item animates again next time.
        playedAppear += id
    }
    Box(
        modifier = Modifier.graphicsLayer {
            alpha = progress.value
            // A progress of 0 puts the item 16 dp below its place and 0.5 puts it 8 dp below;
            // because the value is read inside the layer block, each frame updates only the layer.
            translationY = (1f - progress.value) * 16.dp.toPx()
        },
    ) {
        content()
    }
}
