/*
 * Shows a switch that reflects the auto-check flag and passes each toggle to the callback, which
 * is re-wrapped only when that callback changes.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun AutoCheckToggle(
    state: AppUpdateUiState,
    onToggleAutoCheck: (Boolean) -> Unit
) {
    Switch(
        checked = state.autoCheck,
        onCheckedChange = remember(onToggleAutoCheck) { { enabled -> onToggleAutoCheck(enabled) } }
    )
}
