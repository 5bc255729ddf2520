package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text

/**
 * Same layout as PluginsPaneLambda2 but with an 18 dp icon and a 6 dp gap. Only the label is
 * announced.
 */
internal val PluginsPaneLambda3: @Composable
        RowScope.() -> Unit = {
    Icon(
        u0.M_2.a(s0.b_2.a_2.a),
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(text = stringResource(2131821893))
}
