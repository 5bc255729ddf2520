package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 更新源 chips 流式布局
 */
@Composable
internal fun UpdateSourceFlowRow(
    state: SettingsUiState,
    onChange: (SettingsPatch) -> Unit,
) {
    // Chips wrap to a new line when they don't fit. The same xs gap is used between chips and
    // between lines.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
        verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
    ) {
        UpdateSourceChips(state, onChange)
    }
}
