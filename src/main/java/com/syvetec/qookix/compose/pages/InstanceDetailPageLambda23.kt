/*
 * Emits the content of a row slot from start to end: a 16 dp DriveFileRenameOutline icon, a 6 dp
 * gap, then the R.string.texteditor_main_menu_meaning label. No line limit is set on the label, so
 * it may wrap.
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
import com.syvetec.qookix.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DriveFileRenameOutline

internal object InstanceDetailPageLambda23 {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // The icon has no description, so accessibility services announce only the label that
        // follows it.
        Icon(Icons.Filled.DriveFileRenameOutline, null, Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text(stringResource(R.string.texteditor_main_menu_meaning))
    }
}
