package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ComposableSingletonsDownloadGameStoragePanesKt3 {
  /**
   * Text uses the surrounding LocalTextStyle because no style or colour is passed here.
   */
  val lambda11: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131822263))
  }
}
