package com.syvetec.qookix.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

object PageHostKt {
  /**
   * Row-scoped for a button content slot. lambda_2 takes no receiver, so it fits slots without
   * RowScope.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.permission_open_settings),
    )
  }

  internal val lambda_2: @Composable () -> Unit = {
    Text(
      text = stringResource(id = R.string.permission_go_back),
    )
  }
}
