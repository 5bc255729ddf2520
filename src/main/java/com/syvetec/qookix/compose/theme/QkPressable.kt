package com.syvetec.qookix.compose.theme

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.syvetec.qookix.compose.motion.pressAlpha
import com.syvetec.qookix.compose.motion.pressScale
import com.syvetec.qookix.compose.motion.rememberPressScale

/** 点按控件：点击时按下收缩并淡出（[pressScale]、[pressAlpha]），二者与点击共用一份按压状态。 */
fun Modifier.qkPressable(onClick: () -> Unit): Modifier = composed {
    val interactionSource = rememberPressScale()
    // The shrink and fade are the press feedback, so no ripple is drawn.
    this.pressScale(interactionSource)
        .pressAlpha(interactionSource)
        .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
}
