/*
 * Draws a filled copy icon whose accessibility label is the multiplayer_copy_room_code string.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import com.syvetec.qookix.R

internal object ComposableSingletonsMultiplayerPageKt11 {
    @Composable
    operator fun invoke() {
        val icon = Icons.Filled.ContentCopy
        val description = stringResource(id = R.string.multiplayer_copy_room_code)
        // Tint reads onPrimaryContainer from the current MaterialTheme, the Material 3 role for
        // content on primaryContainer, so it follows theme changes.
        Icon(
            imageVector = icon,
            contentDescription = description,
            tint = MaterialTheme.colorScheme.onPrimaryContainer)
    }
}
