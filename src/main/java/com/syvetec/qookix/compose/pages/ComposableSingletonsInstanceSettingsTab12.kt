/*
 * Supplies a receiverless text lambda that shows the same string as
 * ComposableSingletonsInstanceSettingsTab10, held as a separate instance.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal val ComposableSingletonsInstanceSettingsTab12: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.instance_settings_follow_global_hint)
    )
}
