package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.r_2
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import s0.b_2
import u0.h0_2

/**
 * Renders the same icon and label as AccountPanelLambda10.
 */
internal object AccountPanelLambda12 {
    @Composable
    operator fun invoke(it: RowScope){
// No content description, so screen readers skip the icon and read the label text instead.
Icon(h0_2.a(b_2.a_2.a), contentDescription = null, modifier = r_2.q(Modifier, 18.dp))
Spacer(modifier = r_2.v(Modifier, 6.dp))
Text(stringResource(de.robv.android.xposed.qookix.R.string.group_menu_unblock))
}
}
