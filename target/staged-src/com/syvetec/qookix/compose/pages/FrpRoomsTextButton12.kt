package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Shares compose_rooms_btn_filter with FrpRoomsTextButton2; that key drives both labels.
 */
@Composable
internal fun RowScope.FrpRoomsTextButton12() {
    Text(
        text = stringResource(R.string.compose_rooms_btn_filter)
    )
}
