/*
 * Draws a vertical three-dot icon labelled for screen readers with the action-menu string.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert

internal object FileManagerPageLambda11 {
    @Composable
    fun invoke() {
        // An explicit onSurfaceVariant tint replaces the inherited content colour, so the icon
        // stays muted whatever its parent sets.
        Icon(
            imageVector = Icons.Filled.MoreVert,
            contentDescription = stringResource(R.string.file_manager_action_menu),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
