package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Label of a translation provider chip.
 */
@Composable
fun TranslateProviderLabel(provider: TranslateProvider) {
    // The text comes from the provider's string resource, resolved against the current
    // configuration.
    Text(text = stringResource(provider.labelRes))
}
