package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

private class LabelTextLambda(
    private val loader: Loader,
) {
    @Composable
    operator fun invoke() {
        // Resolved during composition, so the label follows configuration changes.
        Text(stringResource(loader.labelRes))
    }
}
