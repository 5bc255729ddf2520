/*
 * Builds the download section. It shows a value label row and a slider for download threads, then
 * the same pair for chunk threads, then a fixed storage row. Each slider reads its value from
 * SettingsUiState and sends a SettingsPatch through onChange on every move. The labels and slider
 * positions change only when the caller feeds new state back.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 设置项 · 下载设置
 */
@Composable
internal fun DownloadSettingsContent(state: SettingsUiState, onChange: (SettingsPatch) -> Unit) {
    SettingsRow(
        title = stringResource(R.string.settings_download_threads),
        subtitle = stringResource(R.string.settings_download_threads_desc),
        content = { DownloadThreadsLabel(state) },
    )
    // Pads the slider horizontally with the same QkSpacing.md spacing, so it sits under its label
    // row.
    Column(
        modifier = Modifier.padding(horizontal = QkSpacing.md, vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Slider reports a Float and toInt truncates it, but every stop is a whole number, so
        // position 5f becomes 5 threads.
        val onThreads = remember(onChange) { { v: Float -> onChange(SettingsPatch.DownloadThreads(v.toInt())) } }
        Slider(
            value = state.downloadThreads.toFloat(),
            onValueChange = onThreads,
            valueRange = 1f..32f,
            steps = 30,
            modifier = Modifier.fillMaxWidth(),
        )
    }
    SettingsRow(
        title = stringResource(R.string.settings_download_chunk_threads),
        subtitle = stringResource(R.string.settings_download_chunk_threads_desc),
        content = { DownloadChunkThreadsLabel(state) },
    )
    Column(
        modifier = Modifier.padding(horizontal = QkSpacing.md, vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val onChunkThreads = remember(onChange) {
            { v: Float -> onChange(SettingsPatch.DownloadChunkThreads(v.toInt())) }
        }
        Slider(
            value = state.downloadChunkThreads.toFloat(),
            onValueChange = onChunkThreads,
            valueRange = 1f..16f,
            steps = 14,
            modifier = Modifier.fillMaxWidth(),
        )
    }
    // Storage location is a fixed string resource, not read from state; as the last row it draws
    // no divider.
    SettingsRow(
        title = stringResource(R.string.settings_download_storage),
        subtitle = stringResource(R.string.settings_download_storage_desc),
        showDivider = false,
        content = {
            Text(
                text = stringResource(R.string.settings_download_storage_value),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )
        },
    )
}
