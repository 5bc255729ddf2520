/*
 * Lays out the storage settings page as stacked groups: a custom data root editor, optional hint
 * and message text, game directory rows and options, storage statistics actions and a memory
 * summary row. Nearly all state arrives as MutableState holders from the caller and is forwarded
 * unchanged to child composables, so those children share one set of holders. Only the data group,
 * the statistics group and the memory group always appear. The hint, message and game directory
 * sections depend on the current values of state, dirMessage, gameDirRoot and gameDirOptions.
 */
package com.syvetec.qookix.compose.pages.settings

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.theme.QkSpacing

@Composable
internal fun StoragePane(
    state: SettingsUiState,
    customRoot: MutableState<String>,
    api: QookixApi,
    dirMessage: MutableState<String?>,
    pickSeq: MutableState<Int>,
    gameDirRoot: MutableState<String>,
    gameDirInstances: MutableState<String>,
    allFilesAccess: MutableState<Boolean>,
    gameDirOptions: MutableState<List<GameDirOptionUi>>,
    context: Context,
    onReloadSettings: () -> Unit,
    dirReloadKey: MutableState<Int>,
    showStats: MutableState<Boolean>,
    statsLoading: MutableState<Boolean>,
    statsError: MutableState<String?>,
    statsData: MutableState<StorageStatsUi?>,
    confirmClear: MutableState<Boolean>,
) {
    SettingsGroup(stringResource(R.string.storage_group_data)) {
        StoragePaneCustomRoot(api, customRoot, dirMessage, pickSeq)
    }
    // The hint appears only while the data directory is empty or whitespace.
    if (state.dataDir.isBlank()) {
        Text(
            stringResource(R.string.storage_dir_des),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(horizontal = QkSpacing.md, vertical = 6.dp),
        )
    }
    // dirMessage is also passed to the custom root editor and option rows; a null value renders
    // nothing.
    dirMessage.value?.let {
        Text(
            it,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.padding(horizontal = QkSpacing.md, vertical = 4.dp),
        )
    }
    // A blank root, including whitespace only, hides the whole directory group.
    if (gameDirRoot.value.isNotBlank()) {
        SettingsGroup(stringResource(R.string.storage_group_gamedir)) {
            StoragePaneDirectoryRows(gameDirRoot, gameDirInstances, allFilesAccess, api)
        }
    }
    // The options group is skipped when the list is empty and appears once it holds at least one
    // entry.
    if (gameDirOptions.value.isNotEmpty()) {
        SettingsGroup(stringResource(R.string.storage_group_gamedir_options)) {
            GameDirOptionRows(gameDirOptions, context, api, onReloadSettings, gameDirRoot, dirMessage, dirReloadKey, allFilesAccess)
        }
    }
    // This group and the memory row's retry button receive the same showStats, statsLoading,
    // statsError and statsData holders.
    SettingsGroup(stringResource(R.string.storage_group_stats)) {
        StorageActionRows(api, context, showStats, statsLoading, statsError, statsData, confirmClear)
    }
    SettingsGroup(stringResource(R.string.storage_group_memory)) {
        // A blank storageSummary falls back to the loading text.
        SettingsRow(
            title = stringResource(R.string.storage_memory),
            value = state.storageSummary.ifBlank { stringResource(R.string.storage_memory_loading) },
            showDivider = false,
        ) { RefreshStatsRetryButton(api, context, showStats, statsLoading, statsError, statsData) }
    }
}
