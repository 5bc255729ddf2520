package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsServerDetailPageKt18 {
  /**
   * Because this is an object val, every caller shares one instance of this plus label.
   */
  internal val lambda18: @Composable (RowScope.() -> Unit) = {
         Text(text = "+")
   }
}
