/*
 * Draws a switch for the cutout-inset preference, backed directly by UiPrefs instead of by
 * SettingsUiState.
 */
package com.syvetec.qookix.compose.pages.settings

import android.content.Context
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import com.syvetec.qookix.compose.ComposeMainActivity
import com.syvetec.qookix.compose.UiPrefs

internal class CutoutInsetToggle(
  private val cutoutCtx: Context,
) {
  @Composable
  operator fun invoke() {
          val enabled = UiPrefs.cutoutInset
          // Each toggle writes UiPrefs first. It forwards the value to the activity only when
          // cutoutCtx is a ComposeMainActivity; otherwise only the stored preference changes.
          Switch(
            checked = enabled,
            onCheckedChange = {
              UiPrefs.cutoutInset = it
              (cutoutCtx as? ComposeMainActivity)?.setCutoutInsetPref(it)
            }
          )
  }
}
