/*
 * Supplies a receiverless text lambda that shows instance_settings_alias_help in the theme's
 * bodyLarge style, the only text among these lambdas with an explicit style.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal val ComposableSingletonsInstanceSettingsTab3: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.instance_settings_alias_help),
        style = MaterialTheme.typography.bodyLarge
    )
}
