package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Cancel label; needs a RowScope, so only button or Row content calls it.
 */
@Composable
internal fun RowScope.FrpRoomsTextButton15() {
    Text(
        text = stringResource(R.string.compose_rooms_btn_cancel)
    )
}
