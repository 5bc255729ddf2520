package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object ComposableSingletonsMultiplayerPageKt17 {
    /**
     * The scope parameter is never read. It only makes this fit a RowScope slot.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(

            stringResource(id = 2131821763))
    }
}
