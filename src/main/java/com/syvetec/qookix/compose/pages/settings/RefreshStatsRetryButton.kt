/*
 * Runs the same refresh sequence as the refresh button, showing and loading first, then parsed
 * stats or an error from the callback, but labels itself as a retry. Both write the same four
 * states, so a retry after a failure clears the old error before the new request.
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
internal fun RefreshStatsRetryButton(
    api: QookixApi?,
    context: Context,
    showStats: MutableState<Boolean>,
    statsLoading: MutableState<Boolean>,
    statsError: MutableState<String?>,
    statsData: MutableState<StorageStatsUi?>,
) {
    // Resetting before the call means a failed earlier attempt's message disappears while the
    // retry is loading.
    Button(onClick = {
        showStats.value = true
        statsLoading.value = true
        statsError.value = null
        statsData.value = null
        if (api != null) api.refreshStorageStats { result ->
            statsLoading.value = false
            // On success only statsData is set, and on failure only statsError is set.
            result.fold(
                onSuccess = { stats -> statsData.value = parseStorageStats(stats) },
                onFailure = { e -> statsError.value = context.getString(R.string.stats_load_failed, friendlyError(context, e)) },
            )
        } else {
            // With a null api loading stops right away, and both data and error stay null.
            statsLoading.value = false
        }
    }) { Text(stringResource(R.string.action_retry)) }
}
