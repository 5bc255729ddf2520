package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal object ComposableSingletonsServerDetailPageKt23 {
  /**
   * This is a plain () -> Unit, unlike the RowScope lambdas, so it fits slots outside a Row.
   */
  internal val lambda23: @Composable () -> Unit = {
         Text(text = stringResource(id = R.string.action_backup))
   }
}
