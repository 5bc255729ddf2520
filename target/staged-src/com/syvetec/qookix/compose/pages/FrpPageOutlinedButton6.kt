package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Reset label, callable only within a RowScope content block.
 */
@Composable
internal fun RowScope.FrpPageOutlinedButton6() {
    Text(
        text = stringResource(R.string.compose_page_btn_reset)
    )
}
