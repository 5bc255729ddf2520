package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal object ComposableSingletonsServerDetailPageKt27 {
  /**
   * The label comes from R.string.action_restore and is localized through the app's string
   * resources.
   */
  internal val lambda27: @Composable () -> Unit = {
         Text(text = stringResource(id = R.string.action_restore))
   }
}
