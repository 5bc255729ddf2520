package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * No RowScope receiver, so usable outside a Row or button.
 */
@Composable
internal fun FrpPageText4() {
    Text(
        text = stringResource(R.string.compose_page_section_filters)
    )
}
