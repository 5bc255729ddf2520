/*
 * Supplies a receiverless text lambda that shows instance_settings_follow_global_hint, the same
 * string that ComposableSingletonsInstanceSettingsTab12 shows.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal val ComposableSingletonsInstanceSettingsTab10: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.instance_settings_follow_global_hint)
    )
}
