package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Create-room heading; takes no receiver, so any composable scope can call it.
 */
@Composable
internal fun FrpRoomsText14() {
    Text(
        text = stringResource(R.string.compose_rooms_create_room)
    )
}
