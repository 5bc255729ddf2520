/*
 * Emits the content of a row slot from start to end: an 18 dp Feedback icon with no accessibility
 * description, a 6 dp gap, then the R.string.searchbox_feedback_title label.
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
import androidx.compose.material.icons.filled.Feedback

internal object InstanceDetailPageLambda28 {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Icon(Icons.Filled.Feedback, null, Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        // InstanceDetailPageLambda30 shows this same string resource on its own, so editing the
        // text changes both places.
        Text(stringResource(R.string.searchbox_feedback_title))
    }
}
