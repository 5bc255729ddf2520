/*
 * Shows the string resource download_tab_finished as a text label, built once and reused.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal val downloadsSecondLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.download_tab_finished))
}
