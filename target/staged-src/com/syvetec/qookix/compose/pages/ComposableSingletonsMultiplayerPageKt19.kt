package com.syvetec.qookix.compose.pages

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object ComposableSingletonsMultiplayerPageKt19 {
    /**
     * Takes no scope, so it fits plain composable slots only.
     */
    @Composable
    operator fun invoke() {
        Text(

            stringResource(id = 2131821780))
    }
}
