package com.syvetec.qookix.compose.pages

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object ComposableSingletonsMultiplayerPageKt1 {
    /**
     * Called like a function and shows one localized string with default Text styling.
     */
    @Composable
    operator fun invoke() {
        Text(

            stringResource(id = 2131821785))
    }
}
