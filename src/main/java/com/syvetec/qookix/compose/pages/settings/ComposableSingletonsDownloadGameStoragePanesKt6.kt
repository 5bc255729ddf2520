/*
 * Supplies a row-scoped content block that resolves the settings_storage_details string resource
 * during composition and shows it as one Text.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

object ComposableSingletonsDownloadGameStoragePanesKt6 {
  val lambda14: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.settings_storage_details))
  }
}
