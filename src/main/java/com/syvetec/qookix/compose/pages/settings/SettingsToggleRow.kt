/*
 * Passes description as the subtitle of SettingsRow and places a Switch in its end slot. Both the
 * row and the switch report through the same callback.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable

/**
 * 带开关的设置行，点整行与点开关一样切换。
 */
@Composable
fun SettingsToggleRow(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    description: String? = null,
) {
    // The row sends !checked based on the value passed in, so the caller must store the new value
    // for the switch to move.
    SettingsRow(
        title = title,
        subtitle = description,
        onClick = { onCheckedChange(!checked) },
    ) {
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
