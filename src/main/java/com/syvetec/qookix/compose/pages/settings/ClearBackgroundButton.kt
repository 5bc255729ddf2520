/*
 * Draws a text button that clears the background image by sending a SettingsPatch.BackgroundImage
 * with an empty string. The picker button treats that value as blank, so its label reverts to the
 * pick text.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import androidx.compose.runtime.Composable

internal class ClearBackgroundButton(
  private val onChange: (SettingsPatch) -> Unit,
) {
  @Composable
  operator fun invoke() {
          TextButton(
            onClick = { onChange(SettingsPatch.BackgroundImage("")) },
            content = { Text(stringResource(R.string.settings_appearance_clear)) }
          )
  }
}
