/*
 * Supplies a row-scoped content block that resolves the settings_storage_all_files_go string
 * resource during composition and shows it as one Text.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

object ComposableSingletonsDownloadGameStoragePanesKt2 {
  val lambda10: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.settings_storage_all_files_go))
  }
}
