package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import s0.b_2
import u0.l_2

internal object InstanceDetailPageLambda26 {
    @Composable
    operator fun invoke() {
        // The explicit onSurface tint replaces the default content colour, so this icon keeps that
        // colour whatever colour the surrounding content supplies.
        Icon(
            l_2.a(b_2.a_2.a),
            stringResource(R.string.atc_import_demo_data_button),
            Modifier.size(18.dp),
            MaterialTheme.colorScheme.onSurface
        )
    }
}
