@file:JvmName("SharedHeroKt")

package com.syvetec.qookix.compose.motion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.compose.theme.QkRadius
import kotlin.math.roundToInt

/** Draws the flying hero of the pending launch; rects are shifted by [origin] into the overlay's local coordinates. */
@Composable
fun SharedHeroOverlay(origin: Offset, modifier: Modifier = Modifier) {
    val launching = SharedHero.pending
    // Keyed on the launch: a new launch restarts the flight, and finish() clearing it cancels the
    // loop.
    LaunchedEffect(launching) {
        if (launching != null) {
            SharedHero.flyLoop { SharedHero.finish() }
        }
    }
    val launch = launching ?: return
    val r = SharedHero.current.value ?: return
    val density = LocalDensity.current
    // At least 1px, so a collapsed rect keeps a positive size.
    val widthDp = with(density) { (r.right - r.left).coerceAtLeast(1f).toDp() }
    val heightDp = with(density) { (r.bottom - r.top).coerceAtLeast(1f).toDp() }

    Box(
        modifier = modifier
            .offset { IntOffset((r.left - origin.x).roundToInt(), (r.top - origin.y).roundToInt()) }
            .size(width = widthDp, height = heightDp)
            .clip(RoundedCornerShape(QkRadius.medium))
            .background(launch.background),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = launch.label,
            color = launch.foreground,
            fontSize = with(density) { ((r.bottom - r.top) * 0.42f).toSp() },
            fontWeight = FontWeight.Bold,
        )
    }
}

fun estimatedLanding(density: Density): Rect {
    with(density) {
        // A 48dp square centred at (168dp + 20dp + 24dp, 64dp + 20dp + 24dp)
        val cx = 168.dp + 20.dp + 48.dp / 2
        val cy = 64.dp + 20.dp + 48.dp / 2
        val half = 48.dp / 2
        // cx = 212dp and cy = 108dp, so the square spans 188–236dp by 84–132dp.
        return Rect((cx - half).toPx(), (cy - half).toPx(), (cx + half).toPx(), (cy + half).toPx())
    }
}
