package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * RowScope receiver limits calls to a button or Row content lambda.
 */
@Composable
internal fun RowScope.FrpPageTextButton5() {
    Text(
        text = stringResource(R.string.compose_page_btn_filter)
    )
}
