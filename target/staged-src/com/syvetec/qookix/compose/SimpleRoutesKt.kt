package com.syvetec.qookix.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

object SimpleRoutesKt {
  /**
   * The RowScope receiver lets this be passed as a button's content slot.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.action_back),
    )
  }
}
