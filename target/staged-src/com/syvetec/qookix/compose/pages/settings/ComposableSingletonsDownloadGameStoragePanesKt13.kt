package com.syvetec.qookix.compose.pages.settings

import androidx.compose.runtime.Composable

object ComposableSingletonsDownloadGameStoragePanesKt13 {
  /**
   * Emits no UI. It fills a required composable slot while drawing nothing there.
   */
  val lambda8: @Composable () -> Unit = {
  }
}
