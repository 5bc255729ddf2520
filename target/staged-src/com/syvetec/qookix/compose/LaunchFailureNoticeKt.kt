package com.syvetec.qookix.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

object LaunchFailureNoticeKt {
  /**
   * Row-scoped, so it fits a button content slot. lambda_2 has no receiver and fits any plain
   * composable slot.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.action_ok),
    )
  }

  internal val lambda_2: @Composable () -> Unit = {
    Text(
      text = stringResource(id = R.string.label_debug_details),
    )
  }
}
