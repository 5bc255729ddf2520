package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable

internal class GamePaneDetectContent(    private val onDetectMemory: () -> Unit) {
    @Composable
    operator fun invoke() {
        // Only forwards the click; the caller does detection and shows the result.
        Button(onClick = onDetectMemory) {
            DetectMemoryButtonText()
        }
    }
}
