package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

object ComposableSingletonsGeneralPaneKt2 {
  /**
   * Same string as ComposableSingletonsDownloadGameStoragePanesKt8.lambda3. Keep both in step if
   * it changes.
   */
  val lambda2: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.ui_general_settings_download_location_select))
  }
}
