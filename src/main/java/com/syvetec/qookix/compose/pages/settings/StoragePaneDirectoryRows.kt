/*
 * Shows three settings rows built from state held by the caller: the current game root, the
 * instances directory and the all-files-access status. The rows recompose when those MutableState
 * values change. The only action here is a button that asks the API for all-files access, and it
 * shows only while access is off.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.requestAllFilesAccess

@Composable
internal fun StoragePaneDirectoryRows(
    gameDirRoot: MutableState<String>,
    gameDirInstances: MutableState<String>,
    allFilesAccess: MutableState<Boolean>,
    api: QookixApi?
) {
    SettingsRow(
        title = stringResource(R.string.setting_current_game_root),
        subtitle = gameDirRoot.value
    ) { }
    // A blank instances path shows the root instead; for example, a blank instances value with
    // root "/games" shows "/games".
    SettingsRow(
        title = stringResource(R.string.setting_instances_dir),
        subtitle = gameDirInstances.value.ifBlank { gameDirRoot.value }
    ) { }
    SettingsRow(
        title = stringResource(R.string.setting_all_files_access),
        subtitle = stringResource(if (allFilesAccess.value) R.string.all_files_access_on else R.string.all_files_access_off),
        showDivider = false
    ) {
        // The grant button appears only while allFilesAccess is false, and it goes away on
        // recomposition once that state becomes true.
        if (!allFilesAccess.value) {
            TextButton(onClick = {
                if (api != null) {
                    // The callback is empty, so this click never changes allFilesAccess itself.
                    api.requestAllFilesAccess { }
                }
            }) {
                Text(stringResource(R.string.action_grant_access))
            }
        }
    }
}
