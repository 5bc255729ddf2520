/*
 * Supplies a RowScope lambda that shows the file_editor_modified string, stored once at top level
 * so each use shares one instance.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal val ComposableSingletonsInstanceSettingsTab1: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.file_editor_modified)
    )
}
