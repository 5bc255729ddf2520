package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme

/**
 * Unlike the other icons here, this 20 dp icon has a content description, so accessibility
 * services announce it.
 */
internal val PluginsPaneLambda6: @Composable () -> Unit = {
    Icon(
        u0.m_2.a(s0.b_2.a_2.a),
        contentDescription = stringResource(2131821910),
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.r()
    )
}
