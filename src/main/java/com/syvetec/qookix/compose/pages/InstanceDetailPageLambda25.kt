/*
 * Draws the filled DriveFileRenameOutline icon in an 18 dp square.
 * R.string.texteditor_popup_action_rename is its accessibility description, so the icon is
 * announced even when no text sits beside it. The tint follows the ambient content colour.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DriveFileRenameOutline

internal object InstanceDetailPageLambda25 {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.DriveFileRenameOutline, stringResource(R.string.texteditor_popup_action_rename), Modifier.size(18.dp))
    }
}
