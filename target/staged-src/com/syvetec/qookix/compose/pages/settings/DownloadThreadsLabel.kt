package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 下载线程数 · 当前值标签
 */
@Composable
internal fun DownloadThreadsLabel(state: SettingsUiState) {
    // Shows the stored value as it is; nothing here clamps it to the slider's 1..32 range.
    Text(
        text = state.downloadThreads.toString(),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyLarge,
    )
}
