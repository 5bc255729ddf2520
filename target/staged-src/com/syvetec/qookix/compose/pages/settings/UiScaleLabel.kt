package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private class UiScaleLabel(
  private val state: SettingsUiState,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
          // Prints the stored value unchanged, e.g. 100 shows as "100%".
          Text(
            text = "${state.uiScale}%",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
          )
  }
}
