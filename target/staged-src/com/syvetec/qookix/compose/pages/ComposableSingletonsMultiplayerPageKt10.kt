package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.r_2
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import s0.b_2
import u0.K_2

internal object ComposableSingletonsMultiplayerPageKt10 {
    /**
     * The scope parameter is never read. It only lets this match a RowScope content slot.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        val icon = K_2.a(b_2.a_2.a)
        // A null description leaves the Text that follows to carry the meaning for accessibility.
        Icon(
            imageVector = icon,
            contentDescription = null,
            
            r_2.q(Modifier, 18.dp))
        // Puts a fixed 6 dp gap between the icon and its label.
        Spacer(r_2.v(Modifier, 6.dp))
        Text(

            stringResource(id = 2131821782))
    }
}
