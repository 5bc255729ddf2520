package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal object ComposableSingletonsServerDetailPageKt16 {
  /**
   * The label comes from R.string.button_done, so it uses the translations for the device locale.
   */
  internal val lambda16: @Composable (RowScope.() -> Unit) = {
         Text(text = stringResource(id = R.string.button_done))
   }
}
