package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import s0.b_2
import u0.n_2

// Button content: icon, small gap, then the label.
internal val downloadsButtonContent: @Composable RowScope.() -> Unit = {
    Icon(n_2.a(b_2.a_2.a), null, Modifier.size(18.dp))
    Spacer(Modifier.width(6.dp))
    Text(stringResource(2131821011))
}
