/*
 * Emits the content of a row slot from start to end: an 18 dp DensitySmall icon, a 6 dp gap, then
 * the R.string.gtab_small_icons label.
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
import androidx.compose.material.icons.filled.DensitySmall

internal object InstanceDetailPageLambda27 {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // A null description makes the icon decorative, so screen readers skip it and read only
        // the label that follows.
        Icon(Icons.Filled.DensitySmall, null, Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text(stringResource(R.string.gtab_small_icons))
    }
}
