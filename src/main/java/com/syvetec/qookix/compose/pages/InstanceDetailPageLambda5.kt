/*
 * Draws the filled Info icon in an 18 dp square, and accessibility services read
 * R.string.details_round_infodetail for it. No tint is passed, so the ambient content colour
 * applies.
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
import androidx.compose.material.icons.filled.Info

internal object InstanceDetailPageLambda5 {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.Info, stringResource(R.string.details_round_infodetail), Modifier.size(18.dp))
    }
}
