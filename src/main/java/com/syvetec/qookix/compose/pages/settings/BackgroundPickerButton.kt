/*
 * Draws a text button that starts background-image selection, with a label that depends on whether
 * an image is already set.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal class BackgroundPickerButton(
  private val onPickBackground: (() -> Unit)?,
  private val state: SettingsUiState,
) {
  @Composable
  operator fun invoke() {
        // Because the callback is nullable, the button stays clickable but does nothing when it is
        // null. A whitespace-only backgroundImage counts as unset and shows the pick label.
        TextButton(
          onClick = { onPickBackground?.invoke() },
          content = {
            Text(
              if (state.backgroundImage.isNotBlank()) stringResource(R.string.change_background_image)
              else stringResource(R.string.pick_background_image)
            )
          }
        )
  }
}
