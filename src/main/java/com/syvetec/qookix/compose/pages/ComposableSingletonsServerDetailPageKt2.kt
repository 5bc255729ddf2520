/*
 * Holds a parameterless composable lambda drawing the filled Refresh icon; its content description
 * comes from a string resource, so accessibility services announce a localized label instead of
 * skipping the icon.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import com.syvetec.qookix.R

internal object ComposableSingletonsServerDetailPageKt2 {
  internal val lambda2: @Composable () -> Unit = {
         Icon(imageVector = Icons.Filled.Refresh, contentDescription =
         stringResource(id = R.string.server_detail_refresh_logs_cd))
   }
}
