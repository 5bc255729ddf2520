package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ComposableSingletonsDownloadGameStoragePanesKt9 {
  /**
   * RowScope label. A missing string id fails at composition time, not at load.
   */
  val lambda4: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131822239))
  }
}
