package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Same compose_rooms_btn_filter string as FrpRoomsTextButton12; editing it changes both.
 */
@Composable
internal fun RowScope.FrpRoomsTextButton2() {
    Text(
        text = stringResource(R.string.compose_rooms_btn_filter)
    )
}
