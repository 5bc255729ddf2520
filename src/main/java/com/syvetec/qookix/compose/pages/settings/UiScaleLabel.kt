/*
 * Shows the current UI scale as small secondary text.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class UiScaleLabel(
  private val state: SettingsUiState,
) {
  @Composable
  operator fun invoke() {
          // The value is printed as it is with a percent sign appended, so a uiScale of 100 reads
          // "100%".
          Text(
            text = "${state.uiScale}%",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
          )
  }
}
