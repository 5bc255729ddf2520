/*
 * Builds loading placeholders from one shared block composable. The list stacks count full-width
 * blocks of itemHeight with small gaps between them, and each block fades its own alpha between
 * 0.5 and 1. The same block also backs the image placeholder and takes whatever size and shape its
 * caller passes.
 */
package com.syvetec.qookix.compose.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.compose.theme.QkRadius
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 首次加载时的占位列表：count 个等高的圆角块，透明度缓慢起伏。
 */
@Composable
fun SkeletonList(
    count: Int = 3,
    modifier: Modifier = Modifier,
    itemHeight: Dp = 72.dp,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
    ) {
        // A count of 0 or less draws nothing and leaves an empty column.
        repeat(count) {
            SkeletonBlock(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(itemHeight),
                shape = RoundedCornerShape(QkRadius.medium),
            )
        }
    }
}

/**
 * 单个骨架块，SkeletonList 与 QkImageWithSkeleton 共用。
 */
@Composable
internal fun SkeletonBlock(modifier: Modifier, shape: Shape) {
    val pulse = rememberInfiniteTransition(label = "skeleton")
    // Each leg takes 800 ms and Reverse plays it back, so alpha goes from 0.5 to 1 and back in 1.6
    // s; reading it inside the layer block means only the layer redraws.
    val alpha = pulse.animateFloat(
        initialValue = 0.5f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 800), RepeatMode.Reverse),
        label = "skeletonAlpha",
    )
    // The layer alpha comes before the background, so it fades the fill that is drawn inside the
    // layer.
    Box(
        modifier = modifier
            .graphicsLayer { this.alpha = alpha.value }
            .background(MaterialTheme.colorScheme.surfaceContainerHighest, shape),
    )
}
