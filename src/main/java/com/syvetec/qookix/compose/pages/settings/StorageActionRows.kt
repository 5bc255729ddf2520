/*
 * Lays out the two storage actions as settings rows: one checks storage usage and one clears
 * storage. The first row hands api, context and the four stats states to RefreshStatsButton. The
 * second row only gives ClearConfirmButton the confirmClear flag, so clearing starts from that
 * flag and not from this composable.
 */
package com.syvetec.qookix.compose.pages.settings

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi

@Composable
internal fun StorageActionRows(
    api: QookixApi?,
    context: Context,
    showStats: MutableState<Boolean>,
    statsLoading: MutableState<Boolean>,
    statsError: MutableState<String?>,
    statsData: MutableState<StorageStatsUi?>,
    confirmClear: MutableState<Boolean>,
) {
    SettingsRow(
        title = stringResource(R.string.action_check_storage),
        subtitle = stringResource(R.string.storage_desc),
        content = {
            RefreshStatsButton(
                api = api,
                context = context,
                showStats = showStats,
                statsLoading = statsLoading,
                statsError = statsError,
                statsData = statsData,
            )
        },
    )
    // This row turns off its divider because it closes the group. The check row above keeps
    // whatever default SettingsRow uses.
    SettingsRow(
        title = stringResource(R.string.action_clear_storage),
        subtitle = stringResource(R.string.clear_storage_desc),
        showDivider = false,
        content = {
            ClearConfirmButton(
                confirmClear = confirmClear,
            )
        },
    )
}
