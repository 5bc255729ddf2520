package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal object ComposableSingletonsServerDetailPageKt26 {
  /**
   * This is text only, and the lambda has no click handling of its own.
   */
  internal val lambda26: @Composable () -> Unit = {
         Text(text = stringResource(id = R.string.reconnect))
   }
}
