/*
 * Stacks a pulsing skeleton under an asynchronously loaded image inside one clipped box, and drops
 * the skeleton once the image reports success. The loaded flag is keyed on the url, so switching
 * to another url shows the skeleton again until the new image arrives.
 */
package com.syvetec.qookix.compose.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage

/**
 * 网络图片，加载完成前显示骨架块。url 为 null 时只显示骨架；加载失败时骨架留在原处。
 */
@Composable
fun QkImageWithSkeleton(
    url: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 0.dp,
) {
    val shape = RoundedCornerShape(cornerRadius)
    // 换了 url 就回到未加载状态，重新显示骨架。
    var loaded by remember(url) { mutableStateOf(false) }
    // Clipping the box clips both layers, so the skeleton and the image share the rounded corners;
    // a radius of 0 gives square corners.
    Box(modifier = modifier.clip(shape)) {
        if (!loaded) {
            SkeletonBlock(modifier = Modifier.fillMaxSize(), shape = shape)
        }
        if (url != null) {
            // The image is drawn after the skeleton, so it covers the skeleton as soon as it
            // paints; only onSuccess sets the flag.
            AsyncImage(
                model = url,
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                onSuccess = { loaded = true },
            )
        }
    }
}
