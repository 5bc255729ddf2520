/*
 * Shows the file manager's empty message in the theme's error colour, so it takes the error tint
 * instead of the default content colour.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal object FileManagerPageLambda2 {
    @Composable
    fun invoke() {
        Text(
            text = stringResource(R.string.file_manager_empty_message),
            color = MaterialTheme.colorScheme.error
        )
    }
}
