package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import s0.b_2
import u0.e_2

internal object FileManagerPageLambda1 {
    @Composable
    fun invoke() {
        // The localized tab name also serves as this icon's accessibility description.
        Icon(
            imageVector = e_2.a(b_2.a_2.a),
            contentDescription = stringResource(R.string.tab_file_manager)
        )
    }
}
