package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Same string id as Tab12, but held in a separate val.
 */
internal val ComposableSingletonsInstanceSettingsTab10: @Composable () -> Unit = {
    Text(
        text = stringResource(id = 2131821374)
    )
}
