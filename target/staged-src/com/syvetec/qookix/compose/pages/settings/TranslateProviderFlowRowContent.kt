package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable

/**
 * One selectable chip per translation provider; the chip matching the current
 * setting is shown as selected.
 */
@Composable
fun FlowRowScope.TranslateProviderFlowRowContent(
    state: SettingsUiState,
    onChange: (SettingsPatch.TranslateProvider) -> Unit,
) {
    TranslateProvider.entries.forEach { provider ->
        val selected = state.translateProvider == provider.id
        FilterChip(
            selected = selected,
            onClick = { onChange(SettingsPatch.TranslateProvider(provider.id)) },
            label = { TranslateProviderLabel(provider) },
        )
    }
}
