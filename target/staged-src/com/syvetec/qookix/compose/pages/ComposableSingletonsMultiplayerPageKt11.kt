package com.syvetec.qookix.compose.pages

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import s0.b_2
import u0.j_2

internal object ComposableSingletonsMultiplayerPageKt11 {
    @Composable
    operator fun invoke() {
        val icon = j_2.a(b_2.a_2.a)
        // Resolved first because this icon has no text label beside it, so the description gives
        // it meaning.
        val description = stringResource(id = 2131821756)
        Icon(
            imageVector = icon,
            contentDescription = description,
            tint = MaterialTheme.colors.A())
    }
}
