/*
 * Holds a parameterless composable lambda that shows the localized server_detail_quick_list text,
 * resolved against the current configuration on each composition.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal object ComposableSingletonsServerDetailPageKt25 {
  internal val lambda25: @Composable () -> Unit = {
         Text(text = stringResource(id = R.string.server_detail_quick_list))
   }
}
