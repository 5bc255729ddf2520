package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import s0.b_2
import u0.j_2

internal object InstanceDetailPageLambda4 {
    @Composable
    operator fun invoke() {
        // 18dp matches the other standalone icons, and the description is needed because no text
        // accompanies it.
        Icon(j_2.a(b_2.a_2.a), stringResource(R.string.edit_search_cut), Modifier.size(18.dp))
    }
}
