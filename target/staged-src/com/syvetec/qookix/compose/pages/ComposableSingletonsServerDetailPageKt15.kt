package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsServerDetailPageKt15 {
  /**
   * Same plus label as lambda13, but a separate lambda instance.
   */
  internal val lambda15: @Composable (RowScope.() -> Unit) = {
         Text(text = "+")
   }
}
