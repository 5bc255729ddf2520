/*
 * Supplies a row-scoped content block that shows the settings_game_edit string resource as a
 * single Material 3 Text.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

object ComposableSingletonsDownloadGameStoragePanesKt9 {
  val lambda4: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.settings_game_edit))
  }
}
