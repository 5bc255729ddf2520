package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * My-rooms label; the RowScope receiver makes it button or Row content only.
 */
@Composable
internal fun RowScope.FrpPageOutlinedButton9() {
    Text(
        text = stringResource(R.string.compose_page_btn_my_rooms)
    )
}
