/*
 * Lays out a filled play-arrow icon, a gap and the multiplayer_start label in sequence, and is
 * called through invoke with a RowScope argument.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import com.syvetec.qookix.R

internal object ComposableSingletonsMultiplayerPageKt10 {
    @Composable
    operator fun invoke(scope: RowScope) {
        val icon = Icons.Filled.PlayArrow
        // A null contentDescription makes accessibility services treat the 18 dp icon as
        // decorative, so the following Text is the readable label.
        Icon(
            imageVector = icon,
            contentDescription = null,
            
            Modifier.size(18.dp))
        // The three children sit side by side only when emitted inside a Row; the 6 dp spacer
        // separates the icon from the label.
        Spacer(Modifier.width(6.dp))
        Text(

            stringResource(id = R.string.multiplayer_start))
    }
}
