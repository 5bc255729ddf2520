package com.syvetec.qookix.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

object AutoUpdateCheckKt {
  /**
   * The RowScope receiver makes lambda_1 and lambda_2 fit a button's content slot, while lambda_3
   * fits plain composable slots.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.auto_update_skip),
    )
  }

  internal val lambda_2: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.auto_update_cancel),
    )
  }

  internal val lambda_3: @Composable () -> Unit = {
    Text(
      text = stringResource(id = R.string.auto_update_dismiss),
    )
  }
}
