package com.syvetec.qookix.compose.pages

import androidx.compose.runtime.Composable

/**
 * This is a shared empty composable that fills a slot without emitting any UI.
 */
internal object ComposableSingletonsServerDetailPageKt19 {
  // Renders nothing.
  internal val lambda19: @Composable () -> Unit = {
   }
}
