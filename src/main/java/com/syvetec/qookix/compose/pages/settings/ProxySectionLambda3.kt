package com.syvetec.qookix.compose.pages.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text

/**
 * Resource text drawn with typography c() instead of the default text style.
 */
internal val ProxySectionLambda3: @Composable () -> Unit = {
    Text(
        text = stringResource(2131822279),
        style = MaterialTheme.typography.bodySmall,
    )
}
