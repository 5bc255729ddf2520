package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 分块并发数 · 当前值标签
 */
@Composable
internal fun DownloadChunkThreadsLabel(state: SettingsUiState) {
    // Shows the stored value as it is; nothing here clamps it to the slider's 1..16 range.
    Text(
        text = state.downloadChunkThreads.toString(),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyLarge,
    )
}
