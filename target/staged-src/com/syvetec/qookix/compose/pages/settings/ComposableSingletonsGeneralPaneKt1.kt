package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsGeneralPaneKt1 {
  /**
   * Colour and style are read from MaterialTheme, so they follow the active colour scheme.
   */
  val lambda1: @Composable () -> Unit = {
    Text(
        text = "",
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyLarge,
    )
  }
}
