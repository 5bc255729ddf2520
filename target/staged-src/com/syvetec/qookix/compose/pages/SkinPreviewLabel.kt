package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * labelRes must be a string resource id; it is looked up when composed.
 */
internal class SkinPreviewLabel(private val labelRes: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(text = stringResource(labelRes))
    }
}
