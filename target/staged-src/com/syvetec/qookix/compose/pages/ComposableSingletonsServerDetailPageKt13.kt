package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsServerDetailPageKt13 {
  /**
   * The RowScope receiver lets this fill Row-based slots such as button content.
   */
  internal val lambda13: @Composable (RowScope.() -> Unit) = {
         Text(text = "+")
   }
}
