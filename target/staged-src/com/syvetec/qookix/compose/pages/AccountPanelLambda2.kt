package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.r_2
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import s0.b_2
import u0.l_2

internal object AccountPanelLambda2 {
    @Composable
    operator fun invoke(){
// This icon has no text beside it, so it carries the name string as its content description for
// screen readers.
Icon(l_2.a(b_2.a_2.a), stringResource(de.robv.android.xposed.qookix.R.string.cntextmenu_name), r_2.q(Modifier, 20.dp), MaterialTheme.colorScheme.r())
}
}
