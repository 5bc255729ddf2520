package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import com.syvetec.qookix.compose.theme.QkSpacing

@Composable
fun TranslateProviderRowContent(
    state: SettingsUiState,
    onChange: (SettingsPatch.TranslateProvider) -> Unit,
) {
    // Chips wrap onto new lines when they don't fit. The xs spacing applies between chips and
    // between rows.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
        verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
    ) {
        TranslateProviderFlowRowContent(state, onChange)
    }
}
