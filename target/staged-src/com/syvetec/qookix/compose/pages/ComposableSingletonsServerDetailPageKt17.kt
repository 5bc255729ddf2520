package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsServerDetailPageKt17 {
  /**
   * This is the Unicode minus sign rather than a hyphen, and the same text as lambda14.
   */
  internal val lambda17: @Composable (RowScope.() -> Unit) = {
         Text(text = "\u2212")
   }
}
