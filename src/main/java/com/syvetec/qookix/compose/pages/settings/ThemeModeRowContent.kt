/*
 * Draws one filter chip per ThemeMode in a wrapping row and reports taps as SettingsPatch.Theme
 * carrying the mode's id.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.compose.theme.QkSpacing

internal class ThemeModeRowContent(
  private val state: SettingsUiState,
  private val onChange: (SettingsPatch) -> Unit,
) {
  @OptIn(ExperimentalLayoutApi::class)
  @Composable
  operator fun invoke() {
        FlowRow(
          horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
          verticalArrangement = Arrangement.spacedBy(QkSpacing.xs)
        ) {
          // Chips follow the declaration order of ThemeMode.entries. Selection uses exact equality
          // with mode.id, with no case folding, so a stored theme that matches no id leaves every
          // chip unselected.
          ThemeMode.entries.forEach { mode ->
            val selected = state.theme == mode.id
            FilterChip(
              selected = selected,
              onClick = { onChange(SettingsPatch.Theme(mode.id)) },
              label = { Text(stringResource(mode.labelRes)) }
            )
          }
        }
  }
}
