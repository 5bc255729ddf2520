/*
 * Starts a storage stats refresh when clicked and stores the outcome in shared state that a stats
 * panel can read. On click the state becomes showing and loading with no error or data. The api
 * callback then clears loading and fills either statsData with the parsed stats or statsError with
 * a readable message.
 */
package com.syvetec.qookix.compose.pages.settings

import android.content.Context
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.friendlyError
import com.syvetec.qookix.compose.bridge.refreshStorageStats

@Composable
internal fun RefreshStatsButton(
    api: QookixApi?,
    context: Context,
    showStats: MutableState<Boolean>,
    statsLoading: MutableState<Boolean>,
    statsError: MutableState<String?>,
    statsData: MutableState<StorageStatsUi?>,
) {
    // Clearing error and data before the request means stale results are not shown while a new one
    // is loading.
    Button(onClick = {
        showStats.value = true
        statsLoading.value = true
        statsError.value = null
        statsData.value = null
        if (api != null) api.refreshStorageStats { result ->
            statsLoading.value = false
            // Each result sets only one of statsData and statsError, because the reset before the
            // request left both null.
            result.fold(
                onSuccess = { stats -> statsData.value = parseStorageStats(stats) },
                onFailure = { e -> statsError.value = context.getString(R.string.stats_load_failed, friendlyError(context, e)) },
            )
        } else {
            // With a null api loading ends at once, so the panel shows neither data nor an error.
            statsLoading.value = false
        }
    }) { Text(stringResource(R.string.action_refresh)) }
}
