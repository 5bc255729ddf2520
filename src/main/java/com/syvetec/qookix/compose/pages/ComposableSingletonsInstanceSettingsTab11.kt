/*
 * Supplies a receiverless text lambda that shows the instance_settings_game_args string, resolved
 * from resources at composition time.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal val ComposableSingletonsInstanceSettingsTab11: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.instance_settings_game_args)
    )
}
