/*
 * Emits the content of a row slot from start to end: an 18 dp PlayArrow icon, a 4 dp gap, then a
 * label from R.string.screenshot_edit_label. maxLines = 1 keeps a long translation on one line.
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
import androidx.compose.material.icons.filled.PlayArrow

internal object InstanceDetailPageLambda21 {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // A null description marks the icon as decorative, so screen readers skip it and read only
        // the label beside it.
        Icon(Icons.Filled.PlayArrow, null, Modifier.size(18.dp))
        Spacer(Modifier.width(4.dp))
        Text(stringResource(R.string.screenshot_edit_label), maxLines = 1)
    }
}
