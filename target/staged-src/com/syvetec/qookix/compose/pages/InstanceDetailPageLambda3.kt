package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import s0.b_2
import u0.d0_2

internal object InstanceDetailPageLambda3 {
    @Composable
    operator fun invoke() {
        // The icon has no text beside it, so this non-null description is its only accessible
        // label.
        Icon(d0_2.a(b_2.a_2.a), stringResource(R.string.tab_settings_help), Modifier.size(18.dp))
    }
}
