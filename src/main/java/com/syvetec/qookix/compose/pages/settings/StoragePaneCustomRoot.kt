/*
 * Renders the settings row for the custom game root, whose subtitle falls back to a not-set label
 * when the stored root is blank. The button asks the API to pick a game directory when an API is
 * present and records each attempt in shared state. This composable only reads and writes state
 * held by its caller.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.pickGameDir

@Composable
internal fun StoragePaneCustomRoot(
    api: QookixApi?,
    customRoot: MutableState<String>,
    dirMessage: MutableState<String?>,
    pickSeq: MutableState<Int>
) {
    SettingsRow(
        title = stringResource(R.string.setting_custom_game_root),
        subtitle = customRoot.value.ifBlank { stringResource(R.string.value_not_set_default) },
        showDivider = false
    ) {
        // Clearing dirMessage first keeps a stale message from an earlier pick from showing.
        // pickSeq goes up on every click, even when api is null, so the counter changes once per
        // press.
        TextButton(onClick = {
            dirMessage.value = null
            if (api != null) {
                // The picked directory is consumed elsewhere; the callback result is ignored here
                api.pickGameDir { }
            }
            pickSeq.value += 1
        }) {
            Text(stringResource(R.string.action_choose_dir))
        }
    }
}
