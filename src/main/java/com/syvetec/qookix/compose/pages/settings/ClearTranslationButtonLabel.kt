/*
 * Switches between two string resources on a single flag. The caller owns clearingTranslation and
 * must set it back to false for the normal clear-all text to return.
 */
package com.syvetec.qookix.compose.pages.settings

import com.syvetec.qookix.R
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Label of the clear-translations button, showing progress while clearing.
 */
@Composable
fun ClearTranslationButtonLabel(clearingTranslation: Boolean) {
    Text(
        text = if (clearingTranslation) {
            stringResource(R.string.pref_translate_clearing)
        } else {
            stringResource(R.string.pref_translate_clear_all)
        },
    )
}
