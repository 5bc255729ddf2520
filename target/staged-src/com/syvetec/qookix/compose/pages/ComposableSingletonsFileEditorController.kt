package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Fixed text slots for the file editor controller. lambda1 and lambda2 take RowScope to fit button
 * content, while lambda3 and lambda4 do not.
 */
internal object ComposableSingletonsFileEditorController {
    val lambda1: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.file_editor_first_screen_button)) }
    val lambda2: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }
    val lambda3: @Composable () -> Unit = { Text(stringResource(R.string.file_editor_save_changes_message)) }
    val lambda4: @Composable () -> Unit = { Text(stringResource(R.string.file_editor_not_editable)) }
}
