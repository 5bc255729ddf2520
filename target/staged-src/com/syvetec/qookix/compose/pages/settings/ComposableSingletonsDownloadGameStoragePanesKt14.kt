package com.syvetec.qookix.compose.pages.settings

import androidx.compose.runtime.Composable

object ComposableSingletonsDownloadGameStoragePanesKt14 {
  /**
   * Empty block, so any slot given it stays blank but still satisfies the parameter.
   */
  val lambda9: @Composable () -> Unit = {
  }
}
