package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

private class ClearBackgroundButton(
  private val onChange: (SettingsPatch) -> Unit,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
          TextButton(
            onClick = { onChange(SettingsPatch.BackgroundImage("")) },
            content = {}
          )
  }
}
