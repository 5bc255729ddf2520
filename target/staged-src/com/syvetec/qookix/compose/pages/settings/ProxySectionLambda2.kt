package com.syvetec.qookix.compose.pages.settings

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text

/**
 * A fixed literal, not a string resource, so it never changes with locale.
 */
internal val ProxySectionLambda2: @Composable () -> Unit = {
    Text(text = "http://127.0.0.1:7890")
}
