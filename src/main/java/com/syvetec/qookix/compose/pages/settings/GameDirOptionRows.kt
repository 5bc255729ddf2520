/*
 * Lists every game directory option as a settings row, with a button that switches the game
 * directory to that option. Each row's subtitle starts with the option's path, then may add a line
 * of free and total space and a line marking the directory as removable. All shared state and
 * callbacks are passed unchanged to GameDirSetButton, so this composable only arranges the rows.
 */
package com.syvetec.qookix.compose.pages.settings

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.pages.fmtBytes

@Composable
internal fun GameDirOptionRows(
    gameDirOptions: MutableState<List<GameDirOptionUi>>,
    context: Context,
    api: QookixApi?,
    onReloadSettings: () -> Unit,
    gameDirRoot: MutableState<String>,
    dirMessage: MutableState<String?>,
    dirReloadKey: MutableState<Int>,
    allFilesAccess: MutableState<Boolean>,
) {
    gameDirOptions.value.forEachIndexed { index, opt ->
        val infoText = buildString {
            append(opt.path)
            // The stats line appears only when freeBytes is positive: freeBytes 0 hides it even if
            // totalBytes is known.
            if (opt.freeBytes > 0L) {
                append("\n")
                append(context.getString(R.string.game_dir_stats, fmtBytes(opt.freeBytes), fmtBytes(opt.totalBytes)))
            }
            if (opt.removable) {
                append("\n")
                append(context.getString(R.string.game_dir_removable))
            }
        }
        // A blank label falls back to the path, and only the last row drops its divider, so a
        // single option shows none.
        SettingsRow(
            title = opt.label.ifBlank { opt.path },
            subtitle = infoText,
            showDivider = index != gameDirOptions.value.lastIndex,
            content = {
                GameDirSetButton(
                    opt = opt,
                    api = api,
                    context = context,
                    onReloadSettings = onReloadSettings,
                    gameDirRoot = gameDirRoot,
                    dirMessage = dirMessage,
                    dirReloadKey = dirReloadKey,
                    allFilesAccess = allFilesAccess,
                )
            },
        )
    }
}
