package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Content identical to Tab10, so changing one leaves the other untouched.
 */
internal val ComposableSingletonsInstanceSettingsTab12: @Composable () -> Unit = {
    Text(
        text = stringResource(id = 2131821374)
    )
}
