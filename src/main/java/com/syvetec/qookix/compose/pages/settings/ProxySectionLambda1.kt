package com.syvetec.qookix.compose.pages.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import com.syvetec.qookix.R

/**
 * Provides the proxy address field label from the settings_proxy_address string resource.
 */
internal val ProxySectionLambda1: @Composable () -> Unit = {
    Text(text = stringResource(R.string.settings_proxy_address))
}
