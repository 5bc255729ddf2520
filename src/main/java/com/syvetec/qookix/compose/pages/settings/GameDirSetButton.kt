/*
 * Shows a button that asks the api to make one option the game directory, then reports the outcome
 * in dirMessage. On success it reloads settings and bumps dirReloadKey. On failure it puts the
 * error in the message and, when allFilesAccess is false, adds the permission hint.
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
import com.syvetec.qookix.compose.bridge.setGameDir

@Composable
internal fun GameDirSetButton(
    opt: GameDirOptionUi,
    api: QookixApi?,
    context: Context,
    onReloadSettings: () -> Unit,
    gameDirRoot: MutableState<String>,
    dirMessage: MutableState<String?>,
    dirReloadKey: MutableState<Int>,
    allFilesAccess: MutableState<Boolean>,
) {
    // There is no button for a blank path or for the directory already in gameDirRoot, so the
    // current choice cannot be set again.
    if (opt.path.isNotBlank() && opt.path != gameDirRoot.value) {
        // With a null api the click does nothing and no message is set. On success the settings
        // are reloaded first, then dirReloadKey goes up by one (for example 3 to 4), which prompts
        // code keyed on it to load the directory data again.
        Button(onClick = {
            val currentApi = api
            if (currentApi != null) currentApi.setGameDir(opt.path, true) { result ->
                result.fold(
                    onSuccess = {
                        dirMessage.value = context.getString(R.string.game_dir_changed_restart)
                        onReloadSettings()
                        dirReloadKey.value = dirReloadKey.value + 1
                    },
                    onFailure = { e ->
                        val base = context.getString(R.string.game_dir_change_failed, friendlyError(context, e))
                        // Without all-files access, hint that the permission is needed
                        val perm = if (!allFilesAccess.value) {
                            "$base\n" + context.getString(R.string.settings_need_all_files)
                        } else base
                        dirMessage.value = perm
                    },
                )
            }
        }) { Text(stringResource(R.string.action_set_dir)) }
    }
}
