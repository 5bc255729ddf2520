/*
 * Provides the file editor page's back-arrow icon and a row-scoped text label as composable
 * lambdas created once in this object and reused on each composition.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack

internal object ComposableSingletonsFileEditorPage {
    /**
     * The content description gives screen readers a spoken label for the icon.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = stringResource(R.string.file_editor_navigation_back)
        )
    }
    val lambda2: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.file_editor_first_screen_button)) }
}
