/*
 * Draws the theme-color picker row: one swatch per entry in ThemeColorPresets, followed by a
 * circular custom swatch. Each preset swatch reports its choice through onChange as a
 * SettingsPatch.ThemeColor. The custom swatch sends no patch itself; it only raises the caller's
 * showColorPicker flag, and another part of the screen reads that flag to show the picker.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * The caller owns showColorPicker; this class only ever sets it to true and never clears it.
 */
internal class AppearanceColorContent(
  private val state: SettingsUiState,
  private val onChange: (SettingsPatch) -> Unit,
  private val showColorPicker: MutableState<Boolean>,
) {
  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  operator fun invoke() {
        Row(
          horizontalArrangement = Arrangement.spacedBy(QkSpacing.sm),
          verticalAlignment = Alignment.CenterVertically
        ) {
          // Matching ignores letter case, so a stored value that differs from a preset only in
          // case still marks that swatch as selected.
          ThemeColorPresets.forEach { option ->
            val selected = state.themeColor.equals(option, ignoreCase = true)
            // A click stores the preset string exactly as it appears in ThemeColorPresets.
            ThemeColorSwatch(
              hex = option,
              selected = selected,
              onClick = { onChange(SettingsPatch.ThemeColor(option)) }
            )
          }
          // This uses the same case-insensitive test as the per-swatch selection. Whenever no
          // preset swatch is selected, the custom swatch shows the check instead.
          val isPreset = ThemeColorPresets.any { it.equals(state.themeColor, ignoreCase = true) }
          // The custom swatch takes the parsed custom color only while no preset is active
          Surface(
            onClick = { showColorPicker.value = true },
            modifier = Modifier.size(28.dp),
            shape = CircleShape,
            color = if (isPreset) MaterialTheme.colorScheme.surface else parseHexColorOrNull(state.themeColor) ?: MaterialTheme.colorScheme.surface,
            content = {
              Box(contentAlignment = Alignment.Center) {
                // The check also appears when themeColor fails to parse as a hex color. In that
                // case the swatch is drawn in the plain surface color, yet it still shows the
                // check.
                if (!isPreset) {
                  Icon(
                    Icons.Filled.Check,
                    contentDescription = stringResource(R.string.confirm),
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                  )
                }
              }
            }
          )
        }
  }
}
