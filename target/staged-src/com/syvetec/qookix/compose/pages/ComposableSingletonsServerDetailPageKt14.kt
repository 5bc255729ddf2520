package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsServerDetailPageKt14 {
  /**
   * U+2212 is the Unicode minus sign, not the ASCII hyphen-minus.
   */
  internal val lambda14: @Composable (RowScope.() -> Unit) = {
         Text(text = "\u2212")
   }
}
