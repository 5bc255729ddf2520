/*
 * Supplies a row-scoped content block that shows the settings_download_check string resource as a
 * single Material 3 Text.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

object ComposableSingletonsDownloadGameStoragePanesKt7 {
  val lambda2: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.settings_download_check))
  }
}
