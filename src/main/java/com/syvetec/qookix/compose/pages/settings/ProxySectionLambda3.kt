package com.syvetec.qookix.compose.pages.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import com.syvetec.qookix.R

/**
 * Supporting text for the proxy address setting, styled bodySmall so it reads as smaller,
 * secondary guidance.
 */
internal val ProxySectionLambda3: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.settings_proxy_address_support),
        style = MaterialTheme.typography.bodySmall,
    )
}
