/*
 * Draws a folder icon whose content description comes from the tab_file_manager string resource,
 * giving screen readers a spoken label that follows the app's locale.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder

internal object FileManagerPageLambda1 {
    @Composable
    fun invoke() {
        Icon(
            imageVector = Icons.Filled.Folder,
            contentDescription = stringResource(R.string.tab_file_manager)
        )
    }
}
