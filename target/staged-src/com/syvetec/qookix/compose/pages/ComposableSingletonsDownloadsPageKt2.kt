package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Uses a separate resource from downloadsFirstLabel, so each can be translated on its own.
 */
internal val downloadsSecondLabel: @Composable () -> Unit = {
    Text(stringResource(2131821022))
}
