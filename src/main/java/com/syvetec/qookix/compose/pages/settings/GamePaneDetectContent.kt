/*
 * Wraps one button, labelled with the detect-memory string, that calls onDetectMemory on click;
 * memorySettingsContent builds and invokes one inside its detection row.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal class GamePaneDetectContent(    private val onDetectMemory: () -> Unit) {
    @Composable
    operator fun invoke() {
        Button(onClick = onDetectMemory) {
            Text(stringResource(R.string.panel_settings_detect_memory))
        }
    }
}
