/*
 * Supplies a receiverless text lambda that shows the instance_settings_alias_placeholder string,
 * resolved from resources at composition time.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal val ComposableSingletonsInstanceSettingsTab2: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.instance_settings_alias_placeholder)
    )
}
