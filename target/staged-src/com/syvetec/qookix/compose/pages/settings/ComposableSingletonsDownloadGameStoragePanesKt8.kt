package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

object ComposableSingletonsDownloadGameStoragePanesKt8 {
  /**
   * Shows the same string as ComposableSingletonsGeneralPaneKt2.lambda2. Change both together to
   * keep the labels matching.
   */
  val lambda3: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.ui_general_settings_download_location_select))
  }
}
